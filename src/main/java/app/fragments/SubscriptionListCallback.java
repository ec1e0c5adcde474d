/*
 * Handles the subscription plan list reply for a SubscriptionFragment: each element of the
 * subscription array becomes a SelectableItem appended to the fragment's subscriptions list, and
 * the adapter is then notified. The views are reached through SubscriptionFragment's static
 * accessors. Every outcome hides the progress bar and shows either the list or the empty view,
 * never both. The empty view shows a fixed text for an empty array, the server's messages string
 * for a false status, and a generic error for parse failures and request errors.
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
import app.chat.model.SelectableItem;

public final class SubscriptionListCallback extends ApiCallback {
    public final SubscriptionFragment owner;

    public SubscriptionListCallback(@NonNull SubscriptionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        try {
            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
            // A missing status, or a subscription value that is not an array, throws into the
            // catch block.
            if (responseObj.get("status").getAsBoolean()) {
                JsonArray dataJSONArray = responseObj.get("subscription").getAsJsonArray();
                if (dataJSONArray.size() > 0) {
                    for (int i = 0; i < dataJSONArray.size(); i++) {
                        // Items are appended to the existing subscriptions list, which is not
                        // cleared first.
                        owner.subscriptions.add(new Gson().fromJson(dataJSONArray.get(i),
                                SelectableItem.class));
                    }
                    // The list is filled before notifying so the adapter sees the new items; a
                    // null adapter leaves only the visibility change.
                    RecyclerView.Adapter adapter = SubscriptionFragment.getRecyclerView(owner).getAdapter();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    SubscriptionFragment.getRecyclerView(owner).setVisibility(View.VISIBLE);
                    SubscriptionFragment.getEmptyView(owner).setVisibility(View.GONE);
                    SubscriptionFragment.getProgressBar(owner).setVisibility(View.GONE);
                } else {
                    String msg = owner.getString(R.string.nothing_here_right_now);
                    SubscriptionFragment.getProgressBar(owner).setVisibility(View.GONE);
                    SubscriptionFragment.getRecyclerView(owner).setVisibility(View.GONE);
                    TextView emptyView = SubscriptionFragment.getEmptyView(owner);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(msg);
                }
            } else {
                // Unlike the success path, a false status takes its text from messages; if that
                // key is absent, the catch block shows the generic message.
                String msg = responseObj.get("messages").getAsString();
                SubscriptionFragment.getProgressBar(owner).setVisibility(View.GONE);
                SubscriptionFragment.getRecyclerView(owner).setVisibility(View.GONE);
                TextView emptyView = SubscriptionFragment.getEmptyView(owner);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(msg);
            }
        } catch (Exception e) {
            String msg = owner.getString(R.string.something_went_wrong);
            SubscriptionFragment.getProgressBar(owner).setVisibility(View.GONE);
            SubscriptionFragment.getRecyclerView(owner).setVisibility(View.GONE);
            TextView emptyView = SubscriptionFragment.getEmptyView(owner);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(msg);
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onError(@Nullable Integer code, @NonNull String reason) {
        // The code and reason are not shown, so the message is always the generic one.
        String msg = owner.getString(R.string.something_went_wrong);
        SubscriptionFragment.getProgressBar(owner).setVisibility(View.GONE);
        SubscriptionFragment.getRecyclerView(owner).setVisibility(View.GONE);
        TextView emptyView = SubscriptionFragment.getEmptyView(owner);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msg);
    }
}
