/*
 * Validates the feedback text when the send control is tapped. Non-blank text is posted to the
 * users/feedback endpoint; otherwise a snackbar is shown. The trimmed text comes from the
 * fragment's message input, and the user id comes from the app's shared preferences.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;

import app.api.ApiClient;
import app.config.AppUtils;
import app.config.PrefsHelper;
import app.util.Builders;
import kotlin.text.StringsKt;

import java.util.HashMap;

    public final class FeedbackClickListener implements View.OnClickListener {

    public final FeedbackFragment fragment;

    public FeedbackClickListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View view) {

        // Trimming first means input made only of spaces or newlines counts as empty, so "   "
        // takes the snackbar branch.
        String msg = StringsKt.trim((CharSequence) String.valueOf(FeedbackFragment.getMessageInput(fragment).getText())).toString();

        boolean isValid;
        if (msg.length() == 0) {
            // The empty-message snackbar is shown once, below.
            isValid = false;
        } else {

            TextInputEditText input = fragment.messageInput;
            if (input != null) {
                // Clears any error left on the field from an earlier attempt. If the input is
                // unbound, a NullPointerException is thrown here, before any request is made.
                input.setError(null);
            } else {
                throw null;
            }

            isValid = true;
        }

        if (isValid) {
            FeedbackFragment fragment = this.fragment;
            HashMap apiParams = new HashMap<>();
            Context ctx = fragment.requireContext();

            SharedPreferences prefs = null;
            if (ctx != null) {
                Context appCtx = ctx.getApplicationContext();
                if (appCtx != null) {
                    prefs = appCtx.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }

            // Falls back to an empty id when the preferences or their "id" entry are missing, so
            // the request is still sent, with user_id empty.
            String userId = "";
            if (prefs != null) {
                String value = prefs.getString("id", "");
                if (value != null) {
                    userId = value;
                }
            }

            apiParams.put("user_id", userId);
            apiParams.put("feedback", msg);
            apiParams.put("type", "user");

            Context requestContext = fragment.requireContext();
            // The response is handed to a FeedbackResponseListener built for the same fragment.
            ApiClient.request$default(ApiClient.instance, requestContext, 1,
                    "users/feedback",
                    Builders.hashMapOf("api-key", "YOUR_API_KEY"),
                    apiParams, true, false, false, null,
                    new FeedbackResponseListener(fragment),
                    false, 1472);

        } else {

            AppUtils utils = AppUtils.instance;
            TextInputEditText input = FeedbackFragment.getMessageInput(fragment);
            String emptyMsg = fragment.getString(R.string.empty_msg);
            AppUtils.showSnackbarDefault(utils, input, emptyMsg, 0, null, null, 28);
        }
    }
}
