/*
 * Turns the JSON reply for a SubscriptionFragment order into either a checkout or a message. A
 * true "status" passes the "razorpayOrderId" string to SubscriptionFragment.openCheckout.
 * Otherwise the reply's "message" appears in a snackbar on tvSubscribeNow, and any parse or field
 * error is shown there too.
 */
package app.fragments;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiCallback;
import app.config.AppUtils;

public final class PaymentOrderHandler extends ApiCallback {
    public final SubscriptionFragment fragment;

    public PaymentOrderHandler(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override
    public void onSuccess(String str) {
        try {
            JsonObject responseJson = new Gson().fromJson(str, JsonObject.class);
            JsonElement jsonElement = responseJson.get("status");
            // A missing "status" key gives null here and the call throws, so the reply falls to
            // the catch block below rather than being treated as false.
            if (jsonElement.getAsBoolean()) {
                SubscriptionFragment subscriptionFragment = this.fragment;
                JsonElement jsonElement2 = responseJson.get("razorpayOrderId");
                String asString = jsonElement2.getAsString();
                SubscriptionFragment.openCheckout(subscriptionFragment, asString);
                return;
            }
            AppUtils appUtils = AppUtils.instance;
            TextView textView = this.fragment.tvSubscribeNow;
            JsonElement jsonElement3 = responseJson.get("message");
            String asString2 = jsonElement3.getAsString();
            AppUtils.showSnackbarDefault(appUtils, textView, asString2, 0, null, null, 28);
        } catch (Exception e) {
            AppUtils appUtils2 = AppUtils.instance;
            TextView textView2 = this.fragment.tvSubscribeNow;
            // The "" prefix keeps the text non-null, so an exception without a message shows the
            // word "null".
            AppUtils.showSnackbarDefault(appUtils2, textView2, "" + e.getLocalizedMessage(), 0, null, null, 28);
        }
    }
}
