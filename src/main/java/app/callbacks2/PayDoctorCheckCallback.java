/*
 * Handles the server reply to a pay-doctor check from the doctor profile screen. The reply is
 * parsed as JSON. When both "status" and "is_online" are true, it opens PayDoctorActivity with the
 * doctor and consultation ids and closes the profile. In every other case the reply's "messages"
 * text is shown in a snackbar anchored to the activity's tvPayDoctor view.
 */
package app.callbacks2;

import android.content.Intent;
import android.widget.TextView;

import app.api.ApiCallback;
import app.config.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.DoctorProfileActivity;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PayDoctorCheckCallback extends ApiCallback {
   /**
    * Both ids are only forwarded as intent extras to the payment screen; nothing here sends or
    * checks them.
    */
   public final String consultationId;
   public final String doctorId;
   public final DoctorProfileActivity activity;

   @Override
   public void onSuccess(String response) {
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(response, "response");

      // Everything, including starting the next screen, runs inside this try, so a failure at any
      // step is swallowed and the user gets no feedback.
      try {
         Gson g = new Gson();
         JsonObject jsonObject = g.fromJson(response, JsonObject.class);
         JsonElement element = jsonObject.get("status");
         // A missing "status" key throws here, and the catch below hides it.
         Intrinsics.checkNotNullExpressionValue(element, "responseObj.get(status)");
         boolean flag = element.getAsBoolean();
         if (flag) {
            element = jsonObject.get("is_online");
            Intrinsics.checkNotNullExpressionValue(element, "responseObj.get(\"is_online\")");
            flag = element.getAsBoolean();
            if (flag) {
               Intent intent = new Intent(this.activity, PayDoctorActivity.class);
               intent.putExtra("doctorId", this.doctorId);
               intent.putExtra("consultationId", this.consultationId);
               this.activity.startActivity(intent);
               // Finishing removes the profile from the back stack, so going back from payment
               // does not return to it.
               this.activity.finish();
            } else {
               AppUtils appUtils = AppUtils.instance;
               TextView tvPayDoctor = this.activity.tvPayDoctor;
               // tvPayDoctor is a late-initialised view; reaching it before the activity assigned
               // it throws here, and the outer catch then hides the message.
               if (tvPayDoctor == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("tvPayDoctor");
               }

               String message = jsonObject.get("messages").getAsString();
               Intrinsics.checkNotNullExpressionValue(message, "responseObj.get(\"messages\").asString");
               AppUtils.showSnackbarDefault(appUtils, tvPayDoctor, message, 0, null, null, 28);
            }
         } else {
            // A false status takes the same snackbar path as an offline doctor, again showing the
            // server's own message.
            AppUtils appUtils = AppUtils.instance;
            TextView tvPayDoctor = this.activity.tvPayDoctor;
            if (tvPayDoctor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tvPayDoctor");
            }

            String message = jsonObject.get("messages").getAsString();
            Intrinsics.checkNotNullExpressionValue(message, "responseObj.get(\"messages\").asString");
            AppUtils.showSnackbarDefault(appUtils, tvPayDoctor, message, 0, null, null, 28);
         }
      } catch (Exception e) {
         e.getLocalizedMessage();
         Intrinsics.checkNotNullParameter("sendImageToServerErr", "tag");
      }

   }

   public PayDoctorCheckCallback(DoctorProfileActivity activity, String doctorId, String consultationId) {
      this.activity = activity;
      this.doctorId = doctorId;
      this.consultationId = consultationId;
   }
}
