/*
 * Shows the server's reply to a subscription request from the dashboard in a CustomDialog titled
 * "Subscription". The dialog carries the reply's "message" text and an OK button. Its listener
 * dismisses the dialog on yes and navigates back only when the reply's "status" is true, while no
 * does nothing. Parse failures are caught, and no dialog appears.
 */
package app.callbacks2;

import android.app.Dialog;

import app.api.ApiCallback;
import app.callbacks.DialogListener;
import app.crop.CustomDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDialogCallback extends ApiCallback {
   public final DashboardActivity activity;

   @Override
   public void onSuccess(String response) {
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(response, "response");

      try {
         Gson g = new Gson();
         final JsonObject jsonObject = g.fromJson(response, JsonObject.class);
         DashboardActivity dashboardActivity = this.activity;
         JsonElement messageElement = jsonObject.get("message");
         Intrinsics.checkNotNullExpressionValue(messageElement, "responseObj.get(message)");
         String message = messageElement.getAsString();
         // The button label comes from string resources, so it follows the app's current locale.
         String okText = this.activity.getString(R.string.ok);
         final DialogListener listener = new DialogListener() {
            @Override
            public void onNo(Dialog dialog) {
            }

            @Override
            public void onYes(Dialog dialog) {
               dialog.dismiss();
               // Status is checked only after the user taps; the listener holds the parsed reply
               // until then, and a missing key throws outside this method's try.
               JsonElement status = jsonObject.get("status");
               Intrinsics.checkNotNullExpressionValue(status, "responseObj.get(status)");
               if (status.getAsBoolean()) {
                  activity.onBackPressed();
               }

            }
         };
         (new CustomDialog(dashboardActivity, "Subscription", message, okText, (String)null, false, listener)).show();
      } catch (Exception e) {
         e.getLocalizedMessage();
         Intrinsics.checkNotNullParameter("CategoryErr", "tag");
      }

   }

   public SubscriptionDialogCallback(DashboardActivity activity) {
      this.activity = activity;
   }
}
