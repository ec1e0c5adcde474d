/*
 * Handles the price-list response for PayDoctorActivity. A true status turns the data array into
 * PriceModel objects through PriceListType and adds them to activity.priceItems. It then refreshes
 * the priceRecycler adapter, copies award_points into ewalletAmountUsed and walletBalance, and
 * copies CSR into csr and csrRate. A false status shows the response's message in a snackbar
 * anchored on the apply-promocode text, and any exception shows its localized message there
 * instead.
 */
package app.callbacks2;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import java.lang.reflect.Type;
import java.util.Collection;

import app.api.ApiCallback;
import app.config.AppUtils;
import app.util.Builders;
import kotlin.jvm.internal.Intrinsics;

public final class PricesLoadCallback extends ApiCallback {
    public final PayDoctorActivity activity;

    @Override
    public void onSuccess(String str) {
        Intrinsics.checkNotNullParameter(str, "response");
        try {
            JsonObject jsonObject = (JsonObject) new Gson().fromJson(str, JsonObject.class);
            // A missing status key makes the not-null check throw, and the catch reports that in
            // the snackbar.
            JsonElement jsonElement = jsonObject.get("status");
            Intrinsics.checkNotNullExpressionValue(jsonElement, "responseJson.get(status)");
            if (jsonElement.getAsBoolean()) {
                JsonElement dataElement = jsonObject.get("data");
                Intrinsics.checkNotNullExpressionValue(dataElement, "responseJson.get(data)");
                JsonArray asJsonArray = dataElement.getAsJsonArray();
                Type type = new PriceListType().getType();
                Intrinsics.checkNotNullExpressionValue(type, "object :\n               \u2026t<PriceModel>?>() {}.type");
                // addAll appends without clearing, so after a second successful response the
                // earlier prices are still in the list.
                Collection priceItems = this.activity.priceItems;
                Object fromJson = new Gson().fromJson(asJsonArray, type);
                priceItems.addAll((Collection) fromJson);
                // If priceRecycler is unset, the throw reaches the catch after the items were
                // added, so the wallet and CSR fields keep their old values.
                RecyclerView recyclerView = this.activity.priceRecycler;
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Each field pair gets the same string; a missing award_points or CSR key
                    // makes get return null, and the resulting exception is also reported through
                    // the catch.
                    this.activity.ewalletAmountUsed = jsonObject.get("award_points").getAsString();
                    this.activity.walletBalance = jsonObject.get("award_points").getAsString();
                    this.activity.csr = jsonObject.get("CSR").getAsString();
                    this.activity.csrRate = jsonObject.get("CSR").getAsString();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rvPrice");
                throw null;
            }
            AppUtils appUtils = AppUtils.instance;
            TextView applyPromocodeText = PayDoctorActivity.getApplyPromocodeText(this.activity);
            JsonElement messageElement = jsonObject.get("message");
            Intrinsics.checkNotNullExpressionValue(messageElement, "responseJson.get(message)");
            String asString = messageElement.getAsString();
            Intrinsics.checkNotNullExpressionValue(asString, "responseJson.get(message).asString");
            AppUtils.showSnackbarDefault(appUtils, applyPromocodeText, asString, 0, null, null, 28);
        } catch (Exception e) {
            AppUtils appUtils = AppUtils.instance;
            TextView applyPromocodeText = PayDoctorActivity.getApplyPromocodeText(this.activity);
            StringBuilder builder = Builders.builderOf("");
            builder.append(e.getLocalizedMessage());
            AppUtils.showSnackbarDefault(appUtils, applyPromocodeText, builder.toString(), 0, null, null, 28);
        }
    }

    public PricesLoadCallback(PayDoctorActivity payDoctorActivity) {
        this.activity = payDoctorActivity;
    }
}
