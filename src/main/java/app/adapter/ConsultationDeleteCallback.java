/*
 * Handles the server reply to a request to delete one consultation shown by a RecentDocAdapter.
 * Each outcome dismisses the progress dialog and the optional confirmation dialog and shows a
 * snackbar on the given view. A reply whose status is true also removes the row at the stored
 * position from the adapter's list and animates its removal.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.api.ApiCallback;
import app.config.AppUtils;
import app.config.ProgressDialog;

public final class ConsultationDeleteCallback extends ApiCallback {
   public final RecentDocAdapter adapter;
   public final ProgressDialog progressDialog;
   public final Dialog dialog;
   public final View view;
   /**
    * Captured when the delete began and used unchanged, so it must still index the same row when
    * the reply arrives.
    */
   public final int position;

   @Override
   public void onError(Integer status, String reason) {
      progressDialog.dismiss();
      Dialog dialog = this.dialog;
      if (dialog != null) {
         dialog.dismiss();
      }
      AppUtils.showSnackbarDefault(AppUtils.instance, view, reason, 0, null, null, 28);
   }

   @Override
   public void onSuccess(String response) {
      try {
         JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
         progressDialog.dismiss();
         Dialog dialog = this.dialog;
         if (dialog != null) {
            dialog.dismiss();
         }
         // A reply that is not a JSON object, or that lacks data or status, throws here and ends
         // in the catch, which shows the exception message instead.
         JsonElement data = responseObj.get("data");
         AppUtils.showSnackbarDefault(AppUtils.instance, view, data.getAsString(), 0, null, null, 24);
         JsonElement status = responseObj.get("status");
         if (status.getAsBoolean()) {
            adapter.recentDocs.remove(position);
            adapter.notifyItemRemoved(position);
         }
      } catch (Exception e) {
         progressDialog.dismiss();
         Dialog dialog = this.dialog;
         if (dialog != null) {
            dialog.dismiss();
         }
         AppUtils.showSnackbarDefault(AppUtils.instance, view, new StringBuilder("").append(e.getLocalizedMessage()).toString(), 0,
               null, null, 28);
      }
   }

   public ConsultationDeleteCallback(RecentDocAdapter adapter, ProgressDialog progressDialog, Dialog dialog, View view, int position) {
      this.adapter = adapter;
      this.progressDialog = progressDialog;
      this.dialog = dialog;
      this.view = view;
      this.position = position;
   }
}
