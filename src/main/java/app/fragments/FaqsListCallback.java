/*
 * Handles the FAQ list reply for a FaqsFragment: each element of the data array is converted into
 * a FaqModel and appended to the fragment's faqs list, and the adapter is then told the data
 * changed. Every outcome (entries found, an empty array, a false status, a parse failure or a
 * failed request) hides the progress bar and shows exactly one of the list and the empty view.
 */
package app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import app.api.ApiCallback;
import app.chat.model.FaqModel;

/**
 * Fills the owner's faqs list with FAQ entries read from "data". It switches the list, the empty
 * view and the progress bar.
 */
public final class FaqsListCallback extends ApiCallback {
    public final FaqsFragment owner;

    public FaqsListCallback(@NonNull FaqsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        try {
            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
            // A missing status key or malformed JSON throws and lands in the catch block below.
            if (responseObj.get("status").getAsBoolean()) {
                JsonArray dataJSONArray = responseObj.get("data").getAsJsonArray();
                if (dataJSONArray.size() > 0) {
                    for (int i = 0; i < dataJSONArray.size(); i++) {
                        // New entries are added after whatever faqs already holds; nothing clears
                        // the list here.
                        owner.faqs.add(new Gson().fromJson(dataJSONArray.get(i),
                                FaqModel.class));
                    }
                    // With no adapter attached yet only the visibility changes, and the items
                    // remain in faqs.
                    RecyclerView.Adapter adapter = owner.getRecyclerView().getAdapter();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    owner.getRecyclerView().setVisibility(View.VISIBLE);
                    owner.getEmptyView().setVisibility(View.GONE);
                    owner.getProgressBar().setVisibility(View.GONE);
                } else {
                    String msg = owner.getEmptyView().getContext().getString(R.string.no_FAQs_available_right_now);
                    owner.getProgressBar().setVisibility(View.GONE);
                    owner.getRecyclerView().setVisibility(View.GONE);
                    TextView emptyView = owner.getEmptyView();
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(msg);
                }
            } else {
                // With a false status, data is expected to carry the message; if it cannot be read
                // as a string, the catch block shows the generic message instead.
                String msg = responseObj.get("data").getAsString();
                owner.getProgressBar().setVisibility(View.GONE);
                owner.getRecyclerView().setVisibility(View.GONE);
                TextView emptyView = owner.getEmptyView();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(msg);
            }
        } catch (Exception e) {
            String msg = owner.getEmptyView().getContext().getString(R.string.something_went_wrong);
            owner.getProgressBar().setVisibility(View.GONE);
            owner.getRecyclerView().setVisibility(View.GONE);
            TextView emptyView = owner.getEmptyView();
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(msg);
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onError(@Nullable Integer code, @NonNull String reason) {
        // The code and reason are ignored in favour of the fixed error text.
        String msg = owner.getEmptyView().getContext().getString(R.string.something_went_wrong);
        owner.getProgressBar().setVisibility(View.GONE);
        owner.getRecyclerView().setVisibility(View.GONE);
        TextView emptyView = owner.getEmptyView();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msg);
    }
}
