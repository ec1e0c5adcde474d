/*
 * Turns the coupons API response into list items for an OffersFragment and switches its views
 * between the list and a message. A true "status" with a non-empty "data" array adds one
 * CouponModel per element to the fragment's coupons list, notifies the adapter and shows the list.
 * An empty array, a false status, any parsing exception and onError each hide the list and show a
 * text instead. Views are reached through OffersFragment's static getters, which are set in
 * onViewCreated before the request that leads here is sent.
 */
package app.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import app.api.ApiCallback;
import app.chat.model.CouponModel;

/**
 * Fills OffersFragment.coupons from the coupons response and shows exactly one of the list or the
 * empty-text view, always hiding the progress bar.
 */
public final class CouponsResponseListener extends ApiCallback {
    /**
     * Fragment whose coupons list and views this callback updates; it is fixed at construction.
     */
    public final OffersFragment fragment;

    public CouponsResponseListener(OffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson;
        JsonObject responseObj;
        JsonArray jsonArray;
        try {
            gson = new Gson();
            // A body that is not a JSON object makes fromJson throw, and a missing "status" makes
            // getAsBoolean throw on null; both land in the catch below.
            responseObj = gson.fromJson(response, JsonObject.class);
            JsonElement jsonElement = responseObj.get("status");
            // With a false status the server's "data" field is taken as the message text rather
            // than as a list.
            if (jsonElement.getAsBoolean()) {
                jsonElement = responseObj.get("data");
                jsonArray = jsonElement.getAsJsonArray();
                // An empty array shows the no-coupons string, so the user sees a message and not
                // an empty list.
                if (jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int index = 0; index < size; index++) {
                        JsonElement element = jsonArray.get(index);
                        gson = new Gson();
                        CouponModel coupon = gson.fromJson(element, CouponModel.class);
                        // Items are only appended here; clearing is left to OffersFragment before
                        // it sends the request.
                        this.fragment.coupons.add(coupon);
                    }
                    // Notified once after the loop, so the adapter rebinds all added coupons in
                    // one pass.
                    RecyclerView.Adapter adapter = OffersFragment.getCouponList(this.fragment).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView blogList = OffersFragment.getCouponList(this.fragment);
                    TextView emptyView = OffersFragment.getEmptyView(this.fragment);
                    ProgressBar progressBar = OffersFragment.getProgressBar(this.fragment);
                    blogList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    RecyclerView blogList = OffersFragment.getCouponList(this.fragment);
                    TextView emptyView = OffersFragment.getEmptyView(this.fragment);
                    ProgressBar progressBar = OffersFragment.getProgressBar(this.fragment);
                    String msg = this.fragment.getString(R.string.no_coupons_available_right_now);
                    progressBar.setVisibility(View.GONE);
                    blogList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(msg);
                }
            } else {
                RecyclerView blogList = OffersFragment.getCouponList(this.fragment);
                TextView emptyView = OffersFragment.getEmptyView(this.fragment);
                ProgressBar progressBar = OffersFragment.getProgressBar(this.fragment);
                // If "data" is not a single string value, getAsString throws and the catch shows
                // the generic message instead.
                String msg = responseObj.get("data").getAsString();
                progressBar.setVisibility(View.GONE);
                blogList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(msg);
            }

        } catch (Exception e) {
            // Any exception from parsing, a missing field or a bad element conversion ends here;
            // coupons added before the failure stay in the list but the list is hidden.
            RecyclerView blogList = OffersFragment.getCouponList(this.fragment);
            TextView emptyView = OffersFragment.getEmptyView(this.fragment);
            ProgressBar progressBar = OffersFragment.getProgressBar(this.fragment);
            String msg = this.fragment.getString(R.string.something_went_wrong);
            progressBar.setVisibility(View.GONE);
            blogList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(msg);
        }
    }

    @Override
    public void onError(Integer code, String reason) {
        RecyclerView blogList = OffersFragment.getCouponList(this.fragment);
        TextView emptyView = OffersFragment.getEmptyView(this.fragment);
        ProgressBar progressBar = OffersFragment.getProgressBar(this.fragment);
        String msg = this.fragment.getString(R.string.something_went_wrong);
        progressBar.setVisibility(View.GONE);
        blogList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msg);
    }
}
