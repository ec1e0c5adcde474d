/*
 * Handles the taps on the profile screen, with the integer action code picking what a tap does.
 * Codes 0 and 2 mark the gender as male or female through the fragment. Code 1 opens the state
 * picker with "fromLogin" set to false. Code 3 checks the name field, works out the chosen gender
 * from which option layout shows the selected background, gathers the form fields and the stored
 * id, country code and phone from shared preferences, and posts them to "users/update_profile",
 * with UserDataResponseListener getting the reply. Views the fragment has not set up yet raise
 * Kotlin's UninitializedPropertyAccessException, and any code other than 0 to 3 throws a
 * NullPointerException.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.api.ApiClient;
import app.config.PrefsHelper;
import app.fragments.ProfileFragment;
import app.fragments.UserDataResponseListener;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.SelectStateActivity;

import java.util.HashMap;
import java.util.List;



public final class ProfileClickListener implements View.OnClickListener {
    /**
     * 0 selects male, 1 opens the state picker, 2 selects female, 3 validates and saves the
     * profile.
     */
    public final int action;
    /**
     * Cast to ProfileFragment wherever it is used, so it must be the ProfileFragment that owns the
     * clicked views.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        // Both the code 0 selection and the default gender sent on save, which only becomes
        // "Female" when the female option is found selected.
        String gender = "Male";
        switch (this.action) {
            case 0:
                // The fragment helper updates the gender option views, and the save in code 3
                // later reads that choice back from their backgrounds.
                ProfileFragment.applyGenderSelection((ProfileFragment) this.fragment, gender);
                return;
            case 1:
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                // "fromLogin" false tells SelectStateActivity it was opened from the profile and
                // not from the login flow.
                Intent intent = new Intent(profileFragment.getContext(), SelectStateActivity.class);
                intent.putExtra("fromLogin", false);
                ((ProfileFragment) this.fragment).startActivity(intent);
                return;
            case 2:
                ProfileFragment.applyGenderSelection((ProfileFragment) this.fragment, "Female");
                return;
            case 3:
                ProfileFragment profileFragment2 = (ProfileFragment) this.fragment;
                // Code 3 starts by checking that the gender layouts exist, and throws
                // UninitializedPropertyAccessException if the view has not been bound.
                LinearLayout linearLayout = profileFragment2.maleLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llMale");
                    throw null;
                }
                Drawable maleBackground = linearLayout.getBackground();
                Intrinsics.checkNotNullExpressionValue(maleBackground, "llMale.background");
                Drawable.ConstantState maleState = maleBackground.getConstantState();
                // A layout counts as selected when its background's ConstantState matches that of
                // bg_pet_selected, meaning both come from the same drawable resource.
                Drawable selectedDrawable = ContextCompat.getDrawable(profileFragment2.requireContext(), R.drawable.bg_pet_selected);
                if (!Intrinsics.areEqual(maleState, selectedDrawable != null ? selectedDrawable.getConstantState() : null)) {
                    LinearLayout linearLayout2 = profileFragment2.femaleLayout;
                    if (linearLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("llFemale");
                        throw null;
                    }
                    Drawable femaleBackground = linearLayout2.getBackground();
                    Intrinsics.checkNotNullExpressionValue(femaleBackground, "llFemale.background");
                    Drawable.ConstantState femaleState = femaleBackground.getConstantState();
                    Drawable selectedDrawable2 = profileFragment2.requireContext().getDrawable(R.drawable.bg_pet_selected);
                    Intrinsics.areEqual(femaleState, selectedDrawable2 != null ? selectedDrawable2.getConstantState() : null);
                }
                androidx.appcompat.widget.AppCompatEditText nameInput = profileFragment2.nameField;
                String nameFieldName = "etName";
                if (nameInput != null) {
                    // The name is trimmed before checking, so a name made only of spaces counts as
                    // empty.
                    String name = StringsKt.trim(String.valueOf(nameInput.getText())).toString();
                    boolean isValid;
                    // Empty names get the empty_name error, names of 1 or 2 characters get
                    // invalid_name, and anything longer clears the error on the field.
                    if (name.length() == 0) {
                        androidx.appcompat.widget.AppCompatEditText emptyNameInput = profileFragment2.nameField;
                        if (emptyNameInput != null) {
                            String errorMessage = profileFragment2.getString(R.string.empty_name);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.empty_name)");
                            Intrinsics.checkNotNullParameter(emptyNameInput, "onWhich");
                            Intrinsics.checkNotNullParameter(errorMessage, "message");
                            emptyNameInput.setError(errorMessage);
                            isValid = false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(nameFieldName);
                            throw null;
                        }
                    } else if (name.length() < 3) {
                        androidx.appcompat.widget.AppCompatEditText shortNameInput = profileFragment2.nameField;
                        if (shortNameInput != null) {
                            String errorMessage = profileFragment2.getString(R.string.invalid_name);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.invalid_name)");
                            Intrinsics.checkNotNullParameter(shortNameInput, "onWhich");
                            Intrinsics.checkNotNullParameter(errorMessage, "message");
                            shortNameInput.setError(errorMessage);
                            isValid = false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(nameFieldName);
                            throw null;
                        }
                    } else {
                        androidx.appcompat.widget.AppCompatEditText validNameInput = profileFragment2.nameField;
                        if (validNameInput != null) {
                            Intrinsics.checkNotNullParameter(validNameInput, "onWhich");
                            validNameInput.setError(null);
                            isValid = true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(nameFieldName);
                            throw null;
                        }
                    }
                    // On failure the field already shows its error and the method returns at the
                    // end with no request sent.
                    if (isValid) {
                        ProfileFragment profileFragment3 = (ProfileFragment) this.fragment;
                        androidx.appcompat.widget.AppCompatEditText fullNameInput = profileFragment3.nameField;
                        if (fullNameInput != null) {
                            // First word is the first name, the rest the last name
                            List<String> nameParts = StringsKt.split(StringsKt.trim(String.valueOf(fullNameInput.getText())).toString(), new String[]{" "}, false, 0);
                            // The gender is read from the layouts again here, and only this check
                            // decides the value that gets sent.
                            LinearLayout linearLayout3 = profileFragment3.maleLayout;
                            if (linearLayout3 != null) {
                                Drawable maleBackground2 = linearLayout3.getBackground();
                                Intrinsics.checkNotNullExpressionValue(maleBackground2, "llMale.background");
                                Drawable.ConstantState constantState = maleBackground2.getConstantState();
                                Drawable selectedDrawable3 = profileFragment3.requireContext().getDrawable(R.drawable.bg_pet_selected);
                                // The male option wins when it is selected, and female is used
                                // only when male is not selected and the female layout matches.
                                // With neither selected the default "Male" is sent.
                                if (!Intrinsics.areEqual(constantState, selectedDrawable3 != null ? selectedDrawable3.getConstantState() : null)) {
                                    LinearLayout linearLayout4 = profileFragment3.femaleLayout;
                                    if (linearLayout4 != null) {
                                        Drawable femaleBackground2 = linearLayout4.getBackground();
                                        Intrinsics.checkNotNullExpressionValue(femaleBackground2, "llFemale.background");
                                        Drawable.ConstantState constantState2 = femaleBackground2.getConstantState();
                                        Drawable selectedDrawable4 = profileFragment3.requireContext().getDrawable(R.drawable.bg_pet_selected);
                                        if (Intrinsics.areEqual(constantState2, selectedDrawable4 != null ? selectedDrawable4.getConstantState() : null)) {
                                            gender = "Female";
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("llFemale");
                                        throw null;
                                    }
                                }
                                // Holds the form body, and every value in it is a String, with
                                // missing preference values sent as "".
                                HashMap<String, String> params = new HashMap<>();
                                Context requireContext = profileFragment3.requireContext();
                                Intrinsics.checkNotNullParameter("id", "key");
                                Context applicationContext;
                                SharedPreferences sharedPreferences;
                                // Reads the user id that earlier screens stored in shared
                                // preferences under PrefsHelper's name and mode, and falls back to
                                // "" if the context or preferences are null.
                                String userId = (requireContext == null || (applicationContext = requireContext.getApplicationContext()) == null || (sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)) == null) ? null : sharedPreferences.getString("id", "");
                                if (userId == null) {
                                    userId = "";
                                }
                                params.put("user_id", userId);
                                // Splitting on single spaces means runs of spaces give empty
                                // parts, but the first part is always the first word because the
                                // text was trimmed.
                                params.put("first_name", nameParts.get(0));
                                try {
                                    // Everything after the first word, so "Ana" gives first_name
                                    // "Ana" and last_name "", and "Mary Ann Lee" last_name "Ann Lee".
                                    params.put("last_name", StringsKt.trim(name.substring(nameParts.get(0).length())).toString());
                                } catch (Exception e) {
                                    params.put("last_name", "");
                                }
                                // Email and age are sent trimmed as typed, since only the name is
                                // validated here.
                                androidx.appcompat.widget.AppCompatEditText emailInput = profileFragment3.emailField;
                                if (emailInput != null) {
                                    params.put("email", StringsKt.trim(String.valueOf(emailInput.getText())).toString());
                                    Context requireContext2 = profileFragment3.requireContext();
                                    Intrinsics.checkNotNullParameter("country_code", "key");
                                    Context applicationContext2;
                                    SharedPreferences sharedPreferences2;
                                    String countryCode = (requireContext2 == null || (applicationContext2 = requireContext2.getApplicationContext()) == null || (sharedPreferences2 = applicationContext2.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)) == null) ? null : sharedPreferences2.getString("country_code", "");
                                    if (countryCode == null) {
                                        countryCode = "";
                                    }
                                    params.put("country_code", countryCode);
                                    Context requireContext3 = profileFragment3.requireContext();
                                    Intrinsics.checkNotNullParameter("phone", "key");
                                    Context applicationContext3;
                                    SharedPreferences sharedPreferences3;
                                    String phone = (requireContext3 == null || (applicationContext3 = requireContext3.getApplicationContext()) == null || (sharedPreferences3 = applicationContext3.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)) == null) ? null : sharedPreferences3.getString("phone", "");
                                    if (phone == null) {
                                        phone = "";
                                    }
                                    params.put("phone", phone);
                                    // profileImageBase64 is sent as the fragment holds it, so the
                                    // picture chosen on this screen goes with the update.
                                    params.put("profile_pic_base64", profileFragment3.profileImageBase64);
                                    params.put("gender", gender);
                                    androidx.appcompat.widget.AppCompatEditText ageInput = profileFragment3.ageField;
                                    if (ageInput != null) {
                                        // Once the age is in, the referral field must also be
                                        // bound, or the else path below throws for etReferralCode.
                                        params.put("age", StringsKt.trim(String.valueOf(ageInput.getText())).toString());
                                        androidx.appcompat.widget.AppCompatEditText referralInput = profileFragment3.referralCodeField;
                                        if (referralInput != null) {
                                            String referralCode = StringsKt.trim(String.valueOf(referralInput.getText())).toString();
                                            // The referral code is only sent when one was entered
                                            boolean isReferralBlank = TextUtils.isEmpty(referralCode) || referralCode == null || StringsKt.equals(referralCode, "", true) || referralCode.length() == 0 || StringsKt.equals(referralCode, "null", true);
                                            // A blank code or the literal text "null", in any
                                            // case, leaves out the "referral_code" key, so the
                                            // server gets no referral entry.
                                            if (!isReferralBlank) {
                                                androidx.appcompat.widget.AppCompatEditText referralInput2 = profileFragment3.referralCodeField;
                                                if (referralInput2 != null) {
                                                    params.put("referral_code", StringsKt.trim(String.valueOf(referralInput2.getText())).toString());
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("etReferralCode");
                                                    throw null;
                                                }
                                            }
                                            ApiClient apiClient = ApiClient.instance;
                                            Context requireContext4 = profileFragment3.requireContext();
                                            HashMap<String, String> headers = new HashMap<>();
                                            headers.put("api-key", "YOUR_API_KEY");
                                            // The request runs with the fragment's context, and
                                            // UserDataResponseListener, built around this
                                            // fragment, handles the server's reply.
                                            ApiClient.request$default(apiClient, requireContext4, 1, "users/update_profile", headers, params, true, false, false, null, new UserDataResponseListener(profileFragment3), false, 1408);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("etReferralCode");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("etAge");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("etEmailId");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("llMale");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException(nameFieldName);
                        throw null;
                    }
                    // Reached only when validation failed.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException(nameFieldName);
                throw null;
            // Codes other than 0 to 3 throw a NullPointerException.
            default:
                throw null;
        }
    }

    /**
     * Binds one action code to the profile fragment, and both stay fixed once set.
     */
    public ProfileClickListener(int i, Object obj) {
        this.action = i;
        this.fragment = obj;
    }
}
