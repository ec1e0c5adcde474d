/*
 * Turns a successful API reply into a message on a SendRefundActivity: onSuccess parses the body
 * with Gson, reads its "data" member as text and shows it in a CustomDialog bound to that
 * activity. Any exception inside the try ends the call quietly, with no dialog shown.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.DialogInterface;

import app.api.ApiCallback;
import app.crop.CustomDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.SendRefundActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the response's "data" text in a dialog whatever the status. Closing that dialog leaves the
 * screen.
 */
public final class SupportChatResponseHandler extends ApiCallback {
   public final SendRefundActivity activity;

   @Override
   public void onSuccess(String response) {
      // A null response throws here, outside the try, so unlike the other failures it is not
      // swallowed.
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(response, "response");

      try {
         Gson g = new Gson();
         JsonObject jsonObject = g.fromJson(response, JsonObject.class);
         SendRefundActivity refundActivity = this.activity;
         JsonElement data = jsonObject.get("data");
         // A missing "data" key throws here. A JSON null or a nested object instead throws at
         // getAsString below. The catch absorbs both.
         Intrinsics.checkNotNullExpressionValue(data, "responseObj.get(data)");
         String message = data.getAsString();
         Dialog dialog = new CustomDialog(refundActivity, message, null, null, null, false, null);
         dialog.show();
         // Every dismissal of the dialog calls onBackPressed.
         dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
               activity.onBackPressed();
            }
         });
      } catch (Exception e) {
         e.getLocalizedMessage();
         Intrinsics.checkNotNullParameter("sendImageToServerErr", "tag");
      }

   }

   public SupportChatResponseHandler(SendRefundActivity activity) {
      this.activity = activity;
   }
}
