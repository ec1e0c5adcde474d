/*
 * Handles the server's answer to a pet-delete request. Both outcomes dismiss the progress dialog
 * and the confirmation dialog, then show a snackbar anchored on the given view. When the JSON
 * reply has a true "status", the pet at the stored position is removed from the adapter's list and
 * the RecyclerView is told of the removal.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import app.api.ApiCallback;
import app.config.AppUtils;
import app.config.ProgressDialog;
import app.util.Builders;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DeletePetCallback extends ApiCallback {
    public final PetSelectAdapter adapter;
    public final Dialog dialog;
    /**
     * The adapter position read when the user confirmed the delete; it is used unchanged when the
     * reply arrives.
     */
    public final int position;
    public final ProgressDialog progressDialog;
    public final View view;

    @Override // app.api.ApiCallback
    public void onError(Integer code, String reason) {
        this.progressDialog.dismiss();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The failure reason from ApiCallback becomes the snackbar text as is.
        AppUtils.showSnackbarDefault(AppUtils.instance, this.view, reason, 0, null, null, 28);
    }

    public DeletePetCallback(PetSelectAdapter petsAdapter, ProgressDialog progressDialog, Dialog dialog, View view, int position) {
        this.adapter = petsAdapter;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
        this.view = view;
        this.position = position;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(String response) {
        try {
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            this.progressDialog.dismiss();
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            AppUtils appUtils = AppUtils.instance;
            View targetView = this.view;
            JsonElement dataElement = jsonObject.get("data");
            // The "data" value is shown as the message whether or not the delete succeeded.
            String asString = dataElement.getAsString();
            AppUtils.showSnackbarDefault(appUtils, targetView, asString, 0, null, null, 28);
            try {
                JsonElement statusElement = jsonObject.get("status");
                // The item is only removed on a true status. Removing by index and then notifying
                // keeps the list and the RecyclerView in step for that one position.
                if (statusElement.getAsBoolean()) {
                    this.adapter.items.remove(this.position);
                    this.adapter.notifyItemRemoved(this.position);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        } catch (Exception error) {
            this.progressDialog.dismiss();
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            AppUtils.showSnackbarDefault(AppUtils.instance, this.view, Builders.builderOf("").append(error.getLocalizedMessage()).toString(), 0, null, null, 28);
        }
    }
}
