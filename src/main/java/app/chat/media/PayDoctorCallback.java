/*
 * Handles a JSON reply for a doctor profile card. If the reply reports success and the doctor is
 * online, it opens the payment screen with the doctor and consultation ids. Otherwise it shows the
 * reply's messages text in a snackbar anchored to the card's pay view, not in a dialog.
 */
package app.chat.media;

import android.content.Intent;
import android.widget.TextView;

import app.api.ApiCallback;
import app.config.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

public final class PayDoctorCallback extends ApiCallback {


    public final String doctorId;

    @Override
    public void onSuccess(String response) {
        try {
            JsonObject responseObj = (JsonObject) new Gson().fromJson(response, JsonObject.class);
            AppUtils utils;
            TextView textView;
            String messages;
            if (responseObj.get("status").getAsBoolean()) {
                if (responseObj.get("is_online").getAsBoolean()) {
                    Intent intent = new Intent(holder.context, PayDoctorActivity.class);
                    intent.putExtra("doctorId", this.doctorId);
                    intent.putExtra("consultationId", this.consultationId);
                    holder.context.startActivity(intent);
                    // Returns early so that the snackbar code below runs only for the offline case
                    // and the failed-status case.
                    return;
                }
                utils = AppUtils.instance;
                textView = holder.payDoc;
                JsonElement jsonElement = responseObj.get("messages");
                messages = jsonElement.getAsString();
            } else {
                utils = AppUtils.instance;
                textView = holder.payDoc;
                JsonElement jsonElement = responseObj.get("messages");
                messages = jsonElement.getAsString();
            }
            // Both non-online branches fill utils, textView and messages the same way, so this one
            // call serves both; a missing messages key throws before this line and nothing is
            // shown.
            AppUtils.showSnackbarDefault(utils, textView, messages, 0, null, null, 28);
        } catch (Exception exception) {
            exception.getLocalizedMessage();
        }
    }

    public final String consultationId;
    public final DoctorProfileViewHolder holder;

    /** constructor to initialize data */
    public PayDoctorCallback(DoctorProfileViewHolder doctorProfileViewHolder, String doctorId, String consultationId) {
        this.holder = doctorProfileViewHolder;
        this.doctorId = doctorId;
        this.consultationId = consultationId;
    }
}
