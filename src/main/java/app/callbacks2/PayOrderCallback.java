/*
 * Handles the order-creation reply for PayDoctorActivity before payment. A true status starts the
 * payment with the stored consultation id and the order id from the reply, then saves node_id into
 * the activity's couponText field. A false status shows the reply's message in a snackbar on the
 * promo-code text and makes the pay view clickable again; an exception instead shows its localized
 * message there.
 */
package app.callbacks2;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import app.api.ApiCallback;
import app.config.AppUtils;

public final class PayOrderCallback extends ApiCallback {
    public final String consultationId;
    public final PayDoctorActivity payDoctorActivity;

    @Override // app.api.ApiCallback
    public void onSuccess(String response) {
        try {
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            JsonElement jsonElement = jsonObject.get("status");
            if (jsonElement.getAsBoolean()) {
                PayDoctorActivity activity = this.payDoctorActivity;
                String id = this.consultationId;
                JsonElement jsonElement2 = jsonObject.get("razorpayOrderId");
                String asString = jsonElement2.getAsString();
                // startPayment runs before node_id is read, so a reply without node_id still
                // starts payment, and the resulting exception then shows a snackbar as well.
                PayDoctorActivity.startPayment(activity, id, asString);
                PayDoctorActivity nodeActivity = this.payDoctorActivity;
                JsonElement jsonElement3 = jsonObject.get("node_id");
                String asString2 = jsonElement3.getAsString();
                nodeActivity.couponText = asString2;
                return;
            }
            AppUtils appUtils = AppUtils.instance;
            TextView applyPromocodeText = PayDoctorActivity.getApplyPromocodeText(this.payDoctorActivity);
            JsonElement jsonElement4 = jsonObject.get("message");
            String asString3 = jsonElement4.getAsString();
            AppUtils.showSnackbarDefault(appUtils, applyPromocodeText, asString3, 0, null, null, 28);
            TextView textView = this.payDoctorActivity.payDoctor;
            textView.setClickable(true);
        } catch (Exception e) {
            AppUtils appUtils2 = AppUtils.instance;
            TextView applyPromocodeText2 = PayDoctorActivity.getApplyPromocodeText(this.payDoctorActivity);
            // If getLocalizedMessage() returns null, StringBuilder.append writes the text null
            // into the snackbar.
            StringBuilder message = new StringBuilder("");
            message.append(e.getLocalizedMessage());
            AppUtils.showSnackbarDefault(appUtils2, applyPromocodeText2, message.toString(), 0, null, null, 28);
        }
    }

    public PayOrderCallback(PayDoctorActivity payDoctorActivity, String consultationId) {
        this.payDoctorActivity = payDoctorActivity;
        this.consultationId = consultationId;
    }
}
