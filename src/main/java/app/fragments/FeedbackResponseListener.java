/*
 * Handles the response to a feedback submission for a FeedbackFragment. The "data" text is shown
 * in a snackbar anchored to the message input. When that snackbar is dismissed, a true "status"
 * makes the host activity go back, while a false one leaves the form open. Any parsing or display
 * exception is swallowed, so a bad response shows nothing.
 */
package app.fragments;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import app.api.ApiCallback;
import app.callbacks.ActionCallback;
import app.config.SnackbarDismissCallback;

public final class FeedbackResponseListener extends ApiCallback {
    public final FeedbackFragment fragment;

    public FeedbackResponseListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            TextInputEditText view = FeedbackFragment.getMessageInput(this.fragment);
            // "data" is read before anything is shown; if it is missing or not a string, the outer
            // catch skips the snackbar entirely.
            String message = jsonObject.get("data").getAsString();

            // (4 & 4) is always non-zero, so length is always -1, which is Snackbar.LENGTH_SHORT.
            int length = (4 & 4) != 0 ? -1 : 0;
            ActionCallback dismissActions = new ActionCallback() {
                @Override
                public final void onAction() {
                    // go back only when the feedback was accepted
                    if (jsonObject.get("status").getAsBoolean()) {
                        // Status is read from the captured response only when the snackbar is
                        // dismissed, not when it is shown.
                        DashboardActivity activity = fragment.activity;
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                }
            };

            // The input is null before onViewCreated has bound it; then no snackbar is shown and
            // the back action never runs.
            if (view != null) {
                try {
                    Snackbar snackbar = Snackbar.make(view, message, length);
                    snackbar.addCallback(new SnackbarDismissCallback(dismissActions));
                    snackbar.show();
                } catch (Exception e) {
                    // the snackbar could not be shown
                }
            }
        } catch (Exception e) {
            // a malformed response is ignored
        }
    }
}
