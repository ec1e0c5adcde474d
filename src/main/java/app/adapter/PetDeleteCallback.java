/*
 * Handles the reply to a pet delete request. Every outcome dismisses the progress dialog and the
 * optional confirmation dialog, then shows a snackbar on the given view. Only a success body whose
 * "status" is true removes the item at the stored position from the adapter's list and notifies
 * the adapter of that removal.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.ApiCallback;
import app.config.AppUtils;
import app.config.ProgressDialog;

public final class PetDeleteCallback extends ApiCallback {
    public final PetsAdapter adapter;
    public final ProgressDialog loadingDialog;
    public final Dialog dialog;
    public final View view;
    /**
     * Index into adapter.pets captured when this callback was built; onSuccess removes exactly
     * this index.
     */
    public final int position;

    public PetDeleteCallback(PetsAdapter adapter, ProgressDialog loadingDialog, Dialog dialog, View view, int position) {
      this.adapter = adapter;
      this.loadingDialog = loadingDialog;
      this.dialog = dialog;
      this.view = view;
      this.position = position;
    }

    @Override
    public void onError(Integer errorCode, String reason) {
      this.loadingDialog.dismiss();
      Dialog dialog = this.dialog;
      if (dialog != null) {
        dialog.dismiss();
      }
      // Mask 28 leaves the last three snackbar arguments at their defaults
      AppUtils.showSnackbarDefault(AppUtils.instance, this.view, reason, 0, null, null, 28);
    }

    @Override
    public void onSuccess(String response) {
      try {
        JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
        this.loadingDialog.dismiss();
          Dialog dialog = this.dialog;
          if (dialog != null) {
            dialog.dismiss();
          }
        // The "data" text is shown before status is checked, so the server's message appears
        // whether or not the delete succeeded. A missing "data" field, bad JSON or a null body
        // throws and is handled by the catch instead.
        AppUtils.showSnackbarDefault(AppUtils.instance, this.view, jsonObject.get("data").getAsString(), 0, null, null, 28);
        if (jsonObject.get("status").getAsBoolean() == true) {
          // Removing and then calling notifyItemRemoved at the same index keeps RecyclerView's
          // positions in step with the list.
          this.adapter.pets.remove(this.position);
          this.adapter.notifyItemRemoved(this.position);
        }
      } catch (Exception e) {
        this.loadingDialog.dismiss();
          Dialog dialog = this.dialog;
          if (dialog != null) {
            dialog.dismiss();
          }
        // Appending to a StringBuilder turns a null message into the text "null" rather than
        // failing.
        AppUtils.showSnackbarDefault(AppUtils.instance, this.view, new StringBuilder("").append(e.getLocalizedMessage()).toString(), 0, null, null, 28);
      }
    }
  }
