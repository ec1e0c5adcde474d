/*
 * Handles the reply to saving the user's chosen state. The reply's "messages" text is shown in a
 * snackbar on the state list. Only when that snackbar is dismissed does the listener read
 * "status". If it is true, the listener stores the state id and name, opens the dashboard when the
 * screen was reached from login, and closes the state screen. A false status leaves the user on
 * the list to pick again.
 */
package app.callbacks2;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiCallback;
import app.callbacks.ActionCallback;
import app.config.PrefsHelper;
import app.config.SnackbarDismissCallback;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.SelectStateActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StateSelectCallback extends ApiCallback {
   public final String stateId;
   public final String stateName;
   public final SelectStateActivity activity;

   @Override
   public void onSuccess(String response) {
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(response, "response");

      try {
         Gson g = new Gson();
         // Declared final because the dismiss listener reads it later, after this method has
         // returned.
         final JsonObject jsonObject = g.fromJson(response, JsonObject.class);
         RecyclerView view = SelectStateActivity.access$getRvState$p(this.activity);
         JsonElement messages = jsonObject.get("messages");
         Intrinsics.checkNotNullExpressionValue(messages, "responseObj.get(\"messages\")");
         String message = messages.getAsString();
         Intrinsics.checkNotNullExpressionValue(message, "responseObj.get(\"messages\").asString");
         int length = 0;
         final ActionCallback dismissListener = new ActionCallback() {
            @Override
            public final void onAction() {
               // Status is read only at dismiss time; a missing key throws inside the snackbar
               // callback, outside both try blocks in this method.
               JsonElement status = jsonObject.get("status");
               Intrinsics.checkNotNullExpressionValue(status, "responseObj.get(ConstantString.status)");
               if (status.getAsBoolean()) {
                  PrefsHelper.putPref(activity, "state_id", stateId);
                  PrefsHelper.putPref(activity, "state_name", stateName);
                  // Without the login flag the screen just finishes, returning to whatever opened
                  // it.
                  if (activity.fromLogin) {
                     Intent intent = new Intent(activity, DashboardActivity.class);
                     intent.addFlags(67108864);
                     intent.addFlags(268435456);
                     activity.startActivity(intent);
                  }
                  activity.finish();
               }

            }
         };
         // -1 is Snackbar.LENGTH_SHORT
         if ((4 & 4) != 0) {
            length = -1;
         }
         Intrinsics.checkNotNullParameter(message, "message");
         Intrinsics.checkNotNullParameter(dismissListener, "dismissListener");
         // With a null list view no snackbar appears, so the dismiss listener never runs and
         // nothing is saved, even when the status is true.
         if (view != null) {
            try {
               Snackbar snackbar = Snackbar.make(view, message, length);
               Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, message, length)");
               snackbar.addCallback(new SnackbarDismissCallback(dismissListener));
               snackbar.show();
            } catch (Exception snackbarError) {
               snackbarError.getLocalizedMessage();
               Intrinsics.checkNotNullParameter("ErrorSnackbar", "tag");
            }
         }
      } catch (Exception e) {
         e.getLocalizedMessage();
         Intrinsics.checkNotNullParameter("sendImageToServerErr", "tag");
      }

   }

   public StateSelectCallback(SelectStateActivity activity, String stateId, String stateName) {
      this.activity = activity;
      this.stateId = stateId;
      this.stateName = stateName;
   }
}
