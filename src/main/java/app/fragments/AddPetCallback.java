/*
 * Shows the server's reply to an add-pet request and then leaves the add screen, in two stages.
 * onSuccess parses the reply. On a true status it shows the "data" text in a short snackbar on the
 * fragment's name field. It then wraps a SnackbarDismissAction in a SnackbarDismissCallback so
 * that navigation runs only after that snackbar goes away. Because the two stages can be far apart
 * in time, both check that the fragment is still attached before touching it. Parse or view errors
 * in either stage are swallowed, so a bad reply leaves the user on the add screen with no message.
 */
package app.fragments;

import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.api.ApiCallback;
import app.callbacks.ActionCallback;
import app.config.SnackbarDismissCallback;
import app.ui.MainActivity;

/**
 * Handles the add-pet response. A true "status" shows "data" in a snackbar and navigates once it
 * is dismissed.
 */
public final class AddPetCallback extends ApiCallback {
    /**
     * Both onSuccess and the inner dismiss action read views, arguments, strings and the host
     * activity through this one reference.
     */
    public final AddPetFragment fragment;

    public AddPetCallback(AddPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        try {
            // Skips all work once the fragment is neither added nor visible.
            if (fragment.isAdded() || fragment.isVisible()) {
                JsonObject jsonObject = new Gson().fromJson(str, JsonObject.class);
                JsonElement jsonElement = jsonObject.get("status");
                // A false status does nothing. Missing fields or bad JSON throw and are swallowed
                // without any message.
                if (jsonElement.getAsBoolean()) {
                    // If this input is null, no snackbar is shown and no dismiss callback is
                    // registered, so no navigation happens either.
                    TextInputEditText textInputEditText = AddPetFragment.getNameInput(fragment);
                    JsonElement jsonElement2 = jsonObject.get("data");
                    String string = jsonElement2.getAsString();
                    // Created here but run only when the snackbar is dismissed. It is an inner
                    // class, so it reaches the same fragment field.
                    ActionCallback actionCallback = new SnackbarDismissAction();
                    if (textInputEditText != null) {
                        try {
                            // -1 is Snackbar.LENGTH_SHORT.
                            Snackbar h = Snackbar.make(textInputEditText, string, -1);
                            // Navigation waits for the dismiss callback so the message is seen
                            // first.
                            h.addCallback(new SnackbarDismissCallback(actionCallback));
                            h.show();
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.getLocalizedMessage();
        }
    }

    // Runs once the success snackbar is dismissed
    public final class SnackbarDismissAction implements ActionCallback {

        @Override // app.callbacks.ActionCallback
        public final void onAction() {
            // Checked again because the fragment may have gone by the time the snackbar is
            // dismissed.
            if (fragment.isAdded() || fragment.isVisible()) {
                // With arguments, the add and pets screens are removed and pets is shown again.
                // Without arguments it simply goes back.
                if (fragment.getArguments() != null) {
                    MainActivity mainActivity = fragment.dashboardActivity;
                    if (mainActivity != null) {
                        String string = fragment.getString(R.string.addPets);
                        // A null dashboardActivity skips only this removal; the method carries on
                        // to the next step rather than returning.
                        mainActivity.removeFragment(string);
                    }
                    MainActivity mainActivity2 = fragment.dashboardActivity;
                    if (mainActivity2 != null) {
                        String string2 = fragment.getString(R.string.pets);
                        mainActivity2.removeFragment(string2);
                    }
                    // The same arguments are handed to the rebuilt pets screen.
                    Bundle bundle = fragment.getArguments();
                    DashboardActivity dashboardActivity = fragment.dashboardActivity;
                    if (dashboardActivity != null) {
                        String string3 = fragment.getString(R.string.pets);
                        // Only the pets tag and the captured arguments bundle are supplied by name
                        // here; the other positional values are passed as shown.
                        MainActivity.showFragment$default(dashboardActivity, string3, null, false, bundle, 6, null);
                    }
                    // Returning here keeps the back-press branch below from also running after
                    // pets has been shown.
                    return;
                }
                DashboardActivity dashboardActivity2 = fragment.dashboardActivity;
                if (dashboardActivity2 != null) {
                    // Without arguments the screen is closed through the activity's normal back
                    // handling instead of by removing fragments by tag.
                    dashboardActivity2.onBackPressed();
                }
            }
        }
    }
}
