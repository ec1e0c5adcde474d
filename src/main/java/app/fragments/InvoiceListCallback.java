/*
 * Turns the invoice-list API response into screen state for an InvoiceListFragment. On success it
 * parses the body with Gson, appends each element of data to the fragment's invoices list,
 * refreshes the RecyclerView adapter and shows the list. In every other case it hides the list and
 * the progress bar and shows a message in the empty view. The fragment creates one instance per
 * request in callApiForInvoices and clears invoices just before, so this class only appends. It
 * reaches the views through the fragment's static getters, which throw if onViewCreated has not
 * yet assigned them.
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
import app.chat.model.ConsultationInvoice;

import kotlin.jvm.internal.Intrinsics;

/**
 * External callback class for loading invoice list
 */
public final class InvoiceListCallback extends ApiCallback {

    /**
     * Owner whose invoices list and three views this callback updates.
     */
    public final InvoiceListFragment fragment;

    public InvoiceListCallback(InvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        // A null body throws here, before the try, so it is not turned into the generic error
        // message.
        Intrinsics.checkNotNullParameter(str, "response");
        try {
            JsonObject jsonObj = new Gson().fromJson(str, JsonObject.class);
            // If the status key is absent, get returns null and the call throws, which lands in
            // the catch and shows the generic error.
            if (jsonObj.get("status").getAsBoolean()) {
                JsonArray data = jsonObj.get("data").getAsJsonArray();
                // An empty data array counts as success with nothing to show and takes the
                // no-invoices branch.
                if (data.size() > 0) {
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        // Each element maps onto ConsultationInvoice by Gson's field-name
                        // matching. One malformed element stops the loop with the earlier ones
                        // already added, and the catch then hides the list.
                        ConsultationInvoice value = new Gson().fromJson(data.get(i), ConsultationInvoice.class);
                        fragment.invoices.add(value);
                    }
                    // The adapter is notified once, after the whole batch is appended, rather than
                    // once per item.
                    RecyclerView.Adapter<?> adapter = InvoiceListFragment.getRecyclerView(fragment).getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView recyclerView = InvoiceListFragment.getRecyclerView(fragment);
                    TextView emptyView = InvoiceListFragment.getEmptyView(fragment);
                    ProgressBar progressBar = InvoiceListFragment.getProgressBar(fragment);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    RecyclerView recyclerView = InvoiceListFragment.getRecyclerView(fragment);
                    TextView emptyView = InvoiceListFragment.getEmptyView(fragment);
                    ProgressBar progressBar = InvoiceListFragment.getProgressBar(fragment);
                    String message = fragment.getString(R.string.no_invoices_available_right_now);
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(message);
                }
            } else {
                RecyclerView recyclerView = InvoiceListFragment.getRecyclerView(fragment);
                TextView emptyView = InvoiceListFragment.getEmptyView(fragment);
                ProgressBar progressBar = InvoiceListFragment.getProgressBar(fragment);
                // On a false status the text comes from the server's messages field. If that key
                // is absent, get returns null, the call throws and the catch shows the generic
                // message instead.
                String message = jsonObj.get("messages").getAsString();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(message);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the branches above ends here, for example a body
            // that is not a JSON object or a data field that is not an array. The user sees only
            // the generic string.
            RecyclerView recyclerView = InvoiceListFragment.getRecyclerView(fragment);
            TextView emptyView = InvoiceListFragment.getEmptyView(fragment);
            ProgressBar progressBar = InvoiceListFragment.getProgressBar(fragment);
            String message = fragment.getString(R.string.something_went_wrong);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(message);
            e.getLocalizedMessage();
            Intrinsics.checkNotNullParameter("ErrorPets", "tag");
        }
    }

    /**
     * Each transport or HTTP failure gets the same generic message whatever its code and reason.
     * The progress bar is hidden so the screen does not stay in its loading state.
     */
    @Override
    public void onError(Integer num, String str) {
        Intrinsics.checkNotNullParameter(str, "reason");
        RecyclerView recyclerView = InvoiceListFragment.getRecyclerView(fragment);
        TextView emptyView = InvoiceListFragment.getEmptyView(fragment);
        ProgressBar progressBar = InvoiceListFragment.getProgressBar(fragment);
        String message = fragment.getString(R.string.something_went_wrong);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
        Intrinsics.checkNotNullParameter("onFailureBlog", "tag");
    }
}
