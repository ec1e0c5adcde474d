/*
 * Turns the wallet-history API response into screen state for a WalletFragment. A true status with
 * a non-empty data array appends each entry to walletItems, refreshes and shows the list, and
 * writes wallet_amt into the amount view when that value is not null. An empty array, a false
 * status, a parse failure or a transport error instead hide the list and the progress bar and put
 * a message in the empty view. Views are reached through the fragment's accessors; only the amount
 * view is read from a field and checked here.
 */
package app.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;

import app.api.ApiCallback;
import app.chat.model.WalletHistoryModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * External callback class for loading wallet history
 */
public final class WalletCallback extends ApiCallback {

    /**
     * Owner whose walletItems and views this callback updates.
     */
    public final WalletFragment fragment;

    public WalletCallback(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        Intrinsics.checkNotNullParameter(str, "response");
        try {
            JsonObject jsonObj = new Gson().fromJson(str, JsonObject.class);
            // If the status key is absent, the call throws and lands in the catch.
            if (jsonObj.get("status").getAsBoolean()) {
                JsonArray jData = jsonObj.get("data").getAsJsonArray();
                if (jData.size() > 0) {
                    int size = jData.size();
                    for (int i = 0; i < size; i++) {
                        WalletHistoryModel value = new Gson().fromJson(jData.get(i), WalletHistoryModel.class);
                        // Appended to whatever walletItems already holds; nothing here clears it.
                        fragment.walletItems.add(value);
                    }
                    RecyclerView.Adapter<?> adapter = fragment.getWalletList().getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView walletList = fragment.getWalletList();
                    TextView emptyView = fragment.getEmptyView();
                    ProgressBar progressBar = fragment.getProgressBar();
                    walletList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // wallet_amt is checked only after the list is shown. A JSON null leaves the
                    // amount as it was. An absent key makes get return null and the call throw, so
                    // the catch hides the list just shown and shows the generic error.
                    if (jsonObj.get("wallet_amt").isJsonNull()) {
                        return;
                    }
                    // An unassigned amountView throws here, and the catch turns that into the
                    // generic error as well.
                    TextView amountView = fragment.amountView;
                    if (amountView != null) {
                        amountView.setText(jsonObj.get("wallet_amt").getAsString());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvAmount");
                        throw null;
                    }
                } else {
                    RecyclerView walletList = fragment.getWalletList();
                    TextView emptyView = fragment.getEmptyView();
                    ProgressBar progressBar = fragment.getProgressBar();
                    // With no history the amount is not updated at all, even when the response
                    // carries wallet_amt.
                    String message = fragment.getString(R.string.nothing_here_right_now);
                    progressBar.setVisibility(View.GONE);
                    walletList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(message);
                }
            } else {
                RecyclerView walletList = fragment.getWalletList();
                TextView emptyView = fragment.getEmptyView();
                ProgressBar progressBar = fragment.getProgressBar();
                // On a false status the message is read from data as a string, not from a messages
                // field. If data is an object, getAsString throws and the catch shows the generic
                // text.
                String message = jsonObj.get("data").getAsString();
                progressBar.setVisibility(View.GONE);
                walletList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(message);
            }
        } catch (Exception e) {
            // Generic error path for any exception above; the exception itself is never shown to
            // the user.
            RecyclerView walletList = fragment.getWalletList();
            TextView emptyView = fragment.getEmptyView();
            ProgressBar progressBar = fragment.getProgressBar();
            String message = fragment.getString(R.string.something_went_wrong);
            progressBar.setVisibility(View.GONE);
            walletList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(message);
            String str3 = "Error " + e;
            Intrinsics.checkNotNullParameter("onFailureWallet", "tag");
        }
    }

    /**
     * Each transport or HTTP failure shows the same generic message whatever its code and reason,
     * and the progress bar is hidden.
     */
    @Override
    public void onError(Integer num, String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        RecyclerView walletList = fragment.getWalletList();
        TextView emptyView = fragment.getEmptyView();
        ProgressBar progressBar = fragment.getProgressBar();
        String message = fragment.getString(R.string.something_went_wrong);
        progressBar.setVisibility(View.GONE);
        walletList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
        Intrinsics.checkNotNullParameter("onFailureWallet", "tag");
    }
}
