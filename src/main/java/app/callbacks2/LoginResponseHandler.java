/*
 * Turns the login API's JSON reply into stored session data and the next screen for
 * OTPLoginActivity. onSuccess first checks the boolean status: false shows the server message in a
 * snackbar anchored on the phone field and stops, while true reads the user_data object field by
 * field into preferences through PrefsHelper.putPref. After the profile keys are written it marks
 * the user as logged in, reads country_code back from the shared preferences file and picks either
 * the state picker or the dashboard. The chosen screen is started with clear-top and new-task
 * flags, and the login activity then finishes.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.OTPLoginActivity;
import com.torrolix.drpetsapp.activities.SelectStateActivity;

import app.api.ApiCallback;
import app.config.AppUtils;
import app.config.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Response callback for the login request that overrides only onSuccess. Each instance is tied to
 * one OTPLoginActivity, which supplies the Context for preference writes, the phone field for
 * error snackbars and the activity to finish.
 */
public final class LoginResponseHandler extends ApiCallback {
    /**
     * Used as the Context for every preference write and Intent, and finished once navigation
     * starts.
     */
    public final OTPLoginActivity activity;

    public LoginResponseHandler(OTPLoginActivity oTPLoginActivity) {
        this.activity = oTPLoginActivity;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(response, "response");
        // Gson parses the whole body into a tree. Malformed JSON throws from fromJson and is not
        // caught here, so nothing is stored.
        JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
        // The reply must carry a status member: if it is absent, get returns null and the null
        // check below throws before either branch runs.
        JsonElement status = jsonObject.get("status");
        Intrinsics.checkNotNullExpressionValue(status, "responseObj.get(status)");
        // A false status stores nothing and leaves the user on the login screen.
        if (!status.getAsBoolean()) {
            AppUtils appUtils = AppUtils.instance;
            TextInputEditText phoneEditText = OTPLoginActivity.getPhoneEditText(this.activity);
            // The message member must also be present on failure, since a missing member gives
            // null and getAsString then throws.
            String obj = jsonObject.get("message").getAsString();
            Intrinsics.checkNotNullExpressionValue(obj, "responseObj.get(message).toString()");
            AppUtils.showSnackbarDefault(appUtils, phoneEditText, obj, 0, null, null, 28);
            return;
        }
        // user_data must exist and be a JSON object; any other kind of value makes getAsJsonObject
        // throw before any preference is written.
        JsonElement jsonElement = jsonObject.get("user_data");
        Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(\"user_data\")");
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        Intrinsics.checkNotNullExpressionValue(asJsonObject, "dataJson");

        // Each field is stored trimmed, or empty when missing or unreadable
        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("id", "key");
        String userId;
        // has is true even for an explicit JSON null, whose getAsString throws and lands in the
        // catch. Numbers are converted, so an id of 42 is stored as "42", and " Ana " becomes
        // "Ana". An object value also throws and yields an empty string.
        if (asJsonObject.has("id")) {
            try {
                JsonElement value = asJsonObject.get("id");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                userId = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                userId = "";
            }
        } else {
            userId = "";
        }
        // Each key is written as soon as its value is read, so the preference keys mirror the JSON
        // keys one to one, apart from base_url.
        PrefsHelper.putPref(this.activity, "id", userId);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("username", "key");
        String username;
        if (asJsonObject.has("username")) {
            try {
                JsonElement value = asJsonObject.get("username");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                username = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                username = "";
            }
        } else {
            username = "";
        }
        PrefsHelper.putPref(this.activity, "username", username);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("first_name", "key");
        String firstName;
        if (asJsonObject.has("first_name")) {
            try {
                JsonElement value = asJsonObject.get("first_name");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                firstName = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                firstName = "";
            }
        } else {
            firstName = "";
        }
        PrefsHelper.putPref(this.activity, "first_name", firstName);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("last_name", "key");
        String lastName;
        if (asJsonObject.has("last_name")) {
            try {
                JsonElement value = asJsonObject.get("last_name");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                lastName = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                lastName = "";
            }
        } else {
            lastName = "";
        }
        PrefsHelper.putPref(this.activity, "last_name", lastName);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("age", "key");
        String age;
        if (asJsonObject.has("age")) {
            try {
                JsonElement value = asJsonObject.get("age");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                age = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                age = "";
            }
        } else {
            age = "";
        }
        PrefsHelper.putPref(this.activity, "age", age);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("email", "key");
        String email;
        if (asJsonObject.has("email")) {
            try {
                JsonElement value = asJsonObject.get("email");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                email = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                email = "";
            }
        } else {
            email = "";
        }
        PrefsHelper.putPref(this.activity, "email", email);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("phone", "key");
        String phone;
        if (asJsonObject.has("phone")) {
            try {
                JsonElement value = asJsonObject.get("phone");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                phone = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                phone = "";
            }
        } else {
            phone = "";
        }
        PrefsHelper.putPref(this.activity, "phone", phone);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("base_url", "key");
        String baseUrl;
        // base_url is read only to build the avatar path below; it is not written under a key of
        // its own.
        if (asJsonObject.has("base_url")) {
            try {
                JsonElement value = asJsonObject.get("base_url");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                baseUrl = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                baseUrl = "";
            }
        } else {
            baseUrl = "";
        }
        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("avatar", "key");
        String avatar;
        if (asJsonObject.has("avatar")) {
            try {
                JsonElement value = asJsonObject.get("avatar");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                avatar = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                avatar = "";
            }
        } else {
            avatar = "";
        }
        // The two strings are joined with no separator, so the base must carry any needed slash. A
        // base of "img/" plus an avatar of "a.png" stores "img/a.png"; a missing avatar stores the
        // base alone, and a missing base stores the avatar alone.
        PrefsHelper.putPref(this.activity, "avatar", baseUrl + avatar);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("referral_code", "key");
        String referralCode;
        if (asJsonObject.has("referral_code")) {
            try {
                JsonElement value = asJsonObject.get("referral_code");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                referralCode = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                referralCode = "";
            }
        } else {
            referralCode = "";
        }
        PrefsHelper.putPref(this.activity, "referral_code", referralCode);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("referral_code_entered", "key");
        String referralCodeEntered;
        if (asJsonObject.has("referral_code_entered")) {
            try {
                JsonElement value = asJsonObject.get("referral_code_entered");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                referralCodeEntered = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                referralCodeEntered = "";
            }
        } else {
            referralCodeEntered = "";
        }
        PrefsHelper.putPref(this.activity, "referral_code_entered", referralCodeEntered);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("gender", "key");
        String gender;
        if (asJsonObject.has("gender")) {
            try {
                JsonElement value = asJsonObject.get("gender");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                gender = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                gender = "";
            }
        } else {
            gender = "";
        }
        PrefsHelper.putPref(this.activity, "gender", gender);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("country_code", "key");
        String countryCode;
        if (asJsonObject.has("country_code")) {
            try {
                JsonElement value = asJsonObject.get("country_code");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                countryCode = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                countryCode = "";
            }
        } else {
            countryCode = "";
        }
        PrefsHelper.putPref(this.activity, "country_code", countryCode);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("state_id", "key");
        String stateId;
        if (asJsonObject.has("state_id")) {
            try {
                JsonElement value = asJsonObject.get("state_id");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                stateId = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                stateId = "";
            }
        } else {
            stateId = "";
        }
        // The trimmed stateId is kept in the local variable because the routing step below tests
        // it directly rather than rereading the preference.
        PrefsHelper.putPref(this.activity, "state_id", stateId);

        Intrinsics.checkNotNullParameter(asJsonObject, "jsonObj");
        Intrinsics.checkNotNullParameter("state_name", "key");
        String stateName;
        if (asJsonObject.has("state_name")) {
            try {
                JsonElement value = asJsonObject.get("state_name");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key)");
                String asString = value.getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "jsonObj.get(key).asString");
                stateName = StringsKt.trim(asString).toString();
            } catch (Exception e) {
                stateName = "";
            }
        } else {
            stateName = "";
        }
        PrefsHelper.putPref(this.activity, "state_name", stateName);
        // isLoggedIn is set only after every profile key has been written, and it is stored as a
        // Boolean rather than a string.
        PrefsHelper.putPref(this.activity, "isLoggedIn", Boolean.TRUE);

        // Reads country_code from the file named PrefsHelper.prefsName, in mode
        // PrefsHelper.prefsMode, through the application context. A null context or a null stored
        // value falls back to an empty string.
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter("country_code", "key");
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences;
        if (applicationContext != null) {
            sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            sharedPreferences = null;
        }
        String savedCountryCode;
        if (sharedPreferences == null || (savedCountryCode = sharedPreferences.getString("country_code", "")) == null) {
            savedCountryCode = "";
        }
        Intent intent;
        // The comparison is exact: "+1" or an empty code goes straight to the dashboard, and only
        // "+91" reaches the state check.
        if (!Intrinsics.areEqual(savedCountryCode, "+91")) {
            intent = new Intent(this.activity, DashboardActivity.class);
        } else {
            // Indian users without a saved state have to pick one first
            boolean noState = TextUtils.isEmpty(stateId) || StringsKt.equals(stateId, "", true)
                    || stateId.length() == 0 || StringsKt.equals(stateId, "null", true);
            // Worked cases under "+91": a state_id of "" or "null" in any letter case opens
            // SelectStateActivity, while "12" opens DashboardActivity.
            intent = new Intent(this.activity, noState ? SelectStateActivity.class : DashboardActivity.class);
        }
        intent.putExtra("fromLogin", true);
        // These values are Intent.FLAG_ACTIVITY_CLEAR_TOP and Intent.FLAG_ACTIVITY_NEW_TASK. With
        // them, an existing instance of the destination in the task is brought forward and the
        // activities above it are closed.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        this.activity.startActivity(intent);
        // Finishing the login activity after starting the next screen keeps the back button from
        // returning to it.
        this.activity.finish();
    }
}
