/*
 * Handles the user-profile response for a ProfileFragment in two stages. First, when "status" is
 * true, each field of the "data" object is converted with ProfileFragment.getJsonString and saved
 * under the same key through PrefsHelper.putPref, with the avatar saved as base_url joined to
 * avatar. Second, the object's "message" is shown in a snackbar anchored to maleLayout, and
 * dismissing it restarts DashboardActivity. An exception in the first stage returns before the
 * second stage runs, and the second stage swallows its own failures.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import app.api.ApiCallback;
import app.callbacks.ActionCallback;
import app.config.PrefsHelper;
import app.config.SnackbarDismissCallback;

public final class UserDataResponseListener extends ApiCallback {
    public final ProfileFragment fragment;

    public UserDataResponseListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Declared outside the first try so the second stage can read "message" from it; the
        // second stage is reached only after every field has been saved.
        JsonObject userObj;
        try {
            // A visible fragment is always added, so this returns exactly when the fragment is not
            // added.
            if (!this.fragment.isAdded() && !this.fragment.isVisible()) {
                return;
            }
            Gson gson = new Gson();
            JsonObject responseObj = gson.fromJson(response, JsonObject.class);
            JsonElement status = responseObj.get("status");
            // A false status stores nothing and shows nothing; a missing status throws on null and
            // returns through the catch.
            if (!status.getAsBoolean()) {
                return;
            }
            JsonElement data = responseObj.get("data");
            userObj = data.getAsJsonObject();
            // The context is fetched again before each write; if the fragment detaches partway,
            // requireContext throws, and the fields already saved stay saved.
            Context context = this.fragment.requireContext();
            JsonElement elementId = userObj.get("id");
            PrefsHelper.putPref(context, "id", ProfileFragment.getJsonString(fragment, elementId));
            context = this.fragment.requireContext();
            JsonElement elementUsername = userObj.get("username");
            PrefsHelper.putPref(context, "username", ProfileFragment.getJsonString(fragment, elementUsername));
            context = this.fragment.requireContext();
            JsonElement element = userObj.get("first_name");
            PrefsHelper.putPref(context, "first_name", ProfileFragment.getJsonString(fragment, element));
            context = this.fragment.requireContext();
            element = userObj.get("last_name");
            PrefsHelper.putPref(context, "last_name", ProfileFragment.getJsonString(fragment, element));
            context = this.fragment.requireContext();
            element = userObj.get("age");
            PrefsHelper.putPref(context, "age", ProfileFragment.getJsonString(fragment, element));
            context = this.fragment.requireContext();
            element = userObj.get("email");
            PrefsHelper.putPref(context, "email", ProfileFragment.getJsonString(fragment, element));
            context = this.fragment.requireContext();
            element = userObj.get("phone");
            PrefsHelper.putPref(context, "phone", ProfileFragment.getJsonString(fragment, element));
            // the avatar is stored as base url plus avatar path
            context = this.fragment.requireContext();
            JsonElement baseUrlElement = userObj.get("base_url");
            // The two strings are joined with no separator added, e.g. "img/" and "a.png" give
            // "img/a.png".
            String baseUrl = ProfileFragment.getJsonString(fragment, baseUrlElement);
            baseUrlElement = userObj.get("avatar");

            PrefsHelper.putPref(context, "avatar", baseUrl + ProfileFragment.getJsonString(fragment, baseUrlElement));
            context = this.fragment.requireContext();
            element = userObj.get("referral_code");
            PrefsHelper.putPref(context, "referral_code", ProfileFragment.getJsonString(fragment, element));
            context = this.fragment.requireContext();
            element = userObj.get("referral_code_entered");
            PrefsHelper.putPref(context, "referral_code_entered", ProfileFragment.getJsonString(fragment, element));
            context = this.fragment.requireContext();
            element = userObj.get("gender");
            PrefsHelper.putPref(context, "gender", ProfileFragment.getJsonString(fragment, element));
        } catch (Exception e) {
            // Returning here skips the snackbar and the dashboard restart.
            return;
        }
        try {
            // The layout is used only as the snackbar anchor; when it is null, neither the
            // snackbar nor the restart happens.
            LinearLayout maleLayout = this.fragment.maleLayout;
            if (maleLayout != null) {
                // The message is read from the "data" object, not the top level; if it is missing,
                // the outer catch skips the snackbar, but the saved preferences remain.
                String message = userObj.get("message").getAsString();
                // Always -1, Snackbar.LENGTH_SHORT, because (4 & 4) is non-zero.
                int duration2 = (4 & 4) != 0 ? -1 : 0;
                ActionCallback dismissAction = new ActionCallback() {
                    @Override
                    public final void onAction() {

                        // Checked at dismiss time, because the fragment may have been detached
                        // while the snackbar was shown.
                        if ((fragment.isAdded() || fragment.isVisible()) && fragment.attachedContext != null) {
                            // restart the dashboard
                            Intent intent = new Intent(fragment.attachedContext, DashboardActivity.class);
                            // CLEAR_TOP removes activities above an existing DashboardActivity in
                            // the task, so the restarted dashboard rereads the newly saved
                            // preferences.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            fragment.startActivity(intent);
                        }
                    }
                };

                try {
                    Snackbar snackbar = Snackbar.make(maleLayout, message, duration2);
                    snackbar.addCallback(new SnackbarDismissCallback(dismissAction));
                    snackbar.show();
                } catch (Exception e) {
                    // the snackbar could not be shown
                }
            }
        } catch (Exception e) {
            // a missing message is ignored
        }
    }
}
