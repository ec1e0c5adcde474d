/*
 * Parses the server reply to a pet update and, when the status is true, shows its message anchored
 * to the pet name field. The navigation that follows depends on the arguments the AddPetFragment
 * was opened with. With no arguments, or with neither a parent category id nor a title, it goes
 * back. Otherwise the add-pet and pets screens are removed and pets is shown again with the same
 * bundle. Any parse or display error is caught and ends the handling with nothing shown.
 */
package app.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiCallback;
import app.ui.MainActivity;
import app.callbacks.ActionCallback;
import app.config.SnackbarDismissCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Handles the update-pet response. On success it shows the server's "data" text in a snackbar and
 * navigates once the snackbar is dismissed. A false status shows nothing.
 */
public final class UpdatePetCallback extends ApiCallback {
    /**
     * Held for the whole request; the isAdded and isVisible checks decide whether it can still be
     * used.
     */
    public final AddPetFragment fragment;

    // Primary constructor for UpdatePetCallback
    public UpdatePetCallback(AddPetFragment fragment) {
        this.fragment = fragment;  // Assign the parameter to the field
    }

    @Override
    public void onSuccess(String response) {
        // A null response throws here, outside the try, so the catch below does not handle it.
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            // Make sure the fragment is in a valid state
            if (fragment.isAdded() || fragment.isVisible()) {
                // Parse the response JSON
                JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
                // A reply without "status" makes the check below throw, which ends in the outer
                // catch.
                JsonElement statusElement = responseObj.get("status");
                Intrinsics.checkNotNullExpressionValue(statusElement, "responseObj.get(status)");
                // A JSON boolean is used as it is; any other value is parsed as text, so "true"
                // counts as true, while the number 1 counts as false.
                boolean statusAsBoolean = statusElement.getAsBoolean();

                if (statusAsBoolean) {
                    // View the snackbar is anchored to
                    TextInputEditText nameInput = AddPetFragment.getNameInput(fragment);
                    JsonElement jsonElement = responseObj.get("data");
                    Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(data)");
                    // "data" must be a string primitive. An object or array makes getAsString
                    // throw, which ends in the outer catch with no snackbar.
                    String dataMessage = jsonElement.getAsString();
                    Intrinsics.checkNotNullExpressionValue(dataMessage, "responseObj.get(data).asString");

                    // Define what happens when the snackbar is dismissed
                    ActionCallback onDismiss = new ActionCallback() {
                        @Override
                        public final void onAction() {
                            // Checked again because the snackbar can be dismissed after the
                            // fragment has gone.
                            if (fragment.isAdded() || fragment.isVisible()) {
                                if (fragment.getArguments() != null) {
                                    Bundle bundle = fragment.getArguments();
                                    String parentCategoryId = bundle != null ? bundle.getString("petParentCategoryId") : null;
                                    // null, "" and the text "null" in any letter case all count as
                                    // no id.
                                    boolean isParentCategoryIdEmpty = TextUtils.isEmpty(parentCategoryId) || parentCategoryId == null
                                            || StringsKt.equals(parentCategoryId, "", true) || parentCategoryId.length() == 0
                                            || StringsKt.equals(parentCategoryId, "null", true);
                                    // A title alone is enough to reopen the pets screen. Only when
                                    // both the id and the title are absent does it go back.
                                    if (isParentCategoryIdEmpty) {
                                        String parentCategoryTitle = bundle != null ? bundle.getString("petParentCategoryTitle") : null;
                                        // For example, an id of "NULL" together with a title of
                                        // "Dogs" does not go back; it reopens pets.
                                        boolean isParentCategoryTitleEmpty = TextUtils.isEmpty(parentCategoryTitle) || parentCategoryTitle == null
                                                || StringsKt.equals(parentCategoryTitle, "", true) || parentCategoryTitle.length() == 0
                                                || StringsKt.equals(parentCategoryTitle, "null", true);
                                        // Neither a parent category id nor a title: just go back
                                        if (isParentCategoryTitleEmpty) {
                                            DashboardActivity activity = fragment.dashboardActivity;
                                            if (activity != null) {
                                                activity.onBackPressed();
                                            }
                                            return;
                                        }
                                    }
                                    // Close the add-pet and pets screens, then reopen pets with the same arguments
                                    MainActivity addPetsHost = fragment.dashboardActivity;
                                    if (addPetsHost != null) {
                                        String addPetsTitle = fragment.getResources().getString(R.string.addPets);
                                        Intrinsics.checkNotNullExpressionValue(addPetsTitle,
                                                "resources.getString(\n   \u2026                        )");
                                        addPetsHost.removeFragment(addPetsTitle);
                                    }
                                    MainActivity petsHost = fragment.dashboardActivity;
                                    if (petsHost != null) {
                                        String petsTitle = fragment.getResources().getString(R.string.pets);
                                        Intrinsics.checkNotNullExpressionValue(petsTitle,
                                                "resources.getString(\n   \u2026                        )");
                                        petsHost.removeFragment(petsTitle);
                                    }
                                    DashboardActivity dashboardActivity = fragment.dashboardActivity;
                                    if (dashboardActivity != null) {
                                        String petsTitle = fragment.getString(R.string.pets);
                                        Intrinsics.checkNotNullExpressionValue(petsTitle, "getString(R.string.pets)");
                                        // Passes the same arguments bundle, so the reopened pets
                                        // screen gets the parent category id and title checked
                                        // above.
                                        MainActivity.showFragment$default(dashboardActivity, petsTitle, null, false, bundle, 6, null);
                                    }
                                    // Returning here keeps the no-arguments back navigation below
                                    // from running as well.
                                    return;
                                }
                                // With no arguments at all it just goes back.
                                DashboardActivity activity = fragment.dashboardActivity;
                                if (activity != null) {
                                    activity.onBackPressed();
                                }
                            }
                        }
                    };

                    // Snackbar.LENGTH_SHORT
                    int length = -1;

                    // Neither check can fail here, since both values were just built and checked
                    // as non-null.
                    Intrinsics.checkNotNullParameter(dataMessage, "message");
                    Intrinsics.checkNotNullParameter(onDismiss, "dismissListener");

                    // Without the anchor view no snackbar is shown, so onDismiss never runs and
                    // the screen stays open.
                    if (nameInput != null) {
                        try {
                            ActionCallback dismissListener = onDismiss;
                            String message = dataMessage;
                            int maxLength = length;

                            // Show the snackbar
                            Snackbar snackbar = Snackbar.make(
                                    nameInput,
                                    message,
                                    maxLength
                            );
                            Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, message, length)");
                            // Navigation happens only through this callback after the snackbar
                            // closes, not when the response arrives.
                            snackbar.addCallback(new SnackbarDismissCallback(dismissListener));
                            snackbar.show();

                        } catch (Exception e) {
                            // A failure while creating or showing the snackbar is swallowed, so
                            // the screen stays open with no navigation.
                            String errorMessage = e.getLocalizedMessage();
                            String tag = "ErrorSnackbar";
                            Intrinsics.checkNotNullParameter(tag, "tag");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-JSON reply, a missing field or a non-string "data" all end here, with no
            // snackbar and no navigation.
            String errorMessage = e.getLocalizedMessage();
            String tag = "CategoryErr";
            Intrinsics.checkNotNullParameter(tag, "tag");
        }
    }
}
