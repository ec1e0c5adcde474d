/*
 * Turns each element of the response's data array into a CouponModel with Gson and appends it to
 * PayDoctorActivity's couponList. Nothing else on the activity is touched, and errors are ignored.
 */
package app.callbacks2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import app.api.ApiCallback;
import app.chat.model.CouponModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fills the pay screen's couponList from a response holding a status flag and a data array. A
 * false status, a parse failure or an error leaves the list untouched.
 */
public final class CouponListCallback extends ApiCallback {
    public final PayDoctorActivity activity;

    @Override
    public void onError(Integer num, String str) {
        // Errors are ignored apart from this check, which throws for a null reason.
        Intrinsics.checkNotNullParameter(str, "reason");
    }

    @Override
    public void onSuccess(String str) {
        Intrinsics.checkNotNullParameter(str, "response");
        try {
            JsonObject jsonObject = (JsonObject) new Gson().fromJson(str, JsonObject.class);
            JsonElement jsonElement = jsonObject.get("status");
            Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(status)");
            if (jsonElement.getAsBoolean()) {
                JsonElement dataElement = jsonObject.get("data");
                Intrinsics.checkNotNullExpressionValue(dataElement, "responseObj.get(data)");
                // getAsJsonArray throws when data is not an array, and that failure lands in the
                // catch.
                JsonArray asJsonArray = dataElement.getAsJsonArray();
                // Entries are appended after any earlier ones, and no adapter is notified here.
                if (asJsonArray.size() > 0) {
                    // An empty array skips the loop and adds nothing.
                    int size = asJsonArray.size();
                    for (int i = 0; i < size; i++) {
                        // A bad element stops the loop, but elements already added stay. If the
                        // third of five fails, the first two remain.
                        this.activity.couponList.add(new Gson().fromJson(asJsonArray.get(i), CouponModel.class));
                    }
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            // Nothing is shown to the user for the failure.
            Intrinsics.checkNotNullParameter("ErrorPets", "tag");
        }
    }

    public CouponListCallback(PayDoctorActivity payDoctorActivity) {
        this.activity = payDoctorActivity;
    }
}
