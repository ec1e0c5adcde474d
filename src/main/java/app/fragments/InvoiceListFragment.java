/*
 * Hosts the invoice list screen: it inflates a layout holding a RecyclerView, an empty-state
 * TextView and a progress bar, attaches an InvoiceAdapter over the invoices field, and then asks
 * the server for the current user's invoices. The order matters: onCreate captures the host
 * activity, and onViewCreated looks up the views, clears invoices and only then starts the
 * request. The InvoiceListCallback for that request appends the results and toggles the three
 * views. The static getters give the callback checked access to the views and throw
 * UninitializedPropertyAccessException if read before onViewCreated assigns them.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.adapter.InvoiceAdapter;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.chat.model.ConsultationInvoice;
import app.util.Builders;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceListFragment extends Fragment {
    /**
     * Shared with InvoiceListCallback, which appends to it. It is emptied at the start of each
     * onViewCreated so a recreated view does not show results twice.
     */
    public ArrayList<ConsultationInvoice> invoices = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Set in onCreate from the context and handed to the adapter.
     */
    public DashboardActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the fragment to be hosted by a DashboardActivity; any other host makes
        // it throw ClassCastException.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager rather than the inflater adds this view
        // to container.
        return inflater.inflate(R.layout.fragment_blogs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup is checked, so a layout without the id fails here with the id in the message
        // instead of failing later inside the callback.
        View findViewById = view.findViewById(R.id.rvBlog);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.rvBlog)");
        recyclerView = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvEmptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvEmptyView)");
        emptyView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.pb)");
        progressBar = (ProgressBar) findViewById3;
        RecyclerView rvBlog = this.recyclerView;
        if (rvBlog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
            throw null;
        }
        rvBlog.setLayoutManager(new LinearLayoutManager(getContext()));

        rvBlog = this.recyclerView;
        if (rvBlog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
            throw null;
        }
        // The adapter is attached before any data arrives, so the list already exists when the
        // callback notifies it.
        rvBlog.setAdapter(new InvoiceAdapter(getContext(), invoices, this.activity));

        // Cleared after the adapter is set and before the request, which drops results kept from a
        // previous view. The notify below makes the adapter redraw the now empty list.
        invoices.clear();

        rvBlog = this.recyclerView;
        if (rvBlog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
            throw null;
        }
        RecyclerView.Adapter<?> adapter = rvBlog.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Started last, once the views and adapter exist, because the callback reads them through
        // the static getters.
        callApiForInvoices();
    }

    /**
     * Sends user_id, the id stored in the app's shared preferences or "" when none is stored, to
     * users/getInvoices, with an api-key entry in a separate map. InvoiceListCallback handles the
     * reply. requireContext throws IllegalStateException when the fragment is detached, so this
     * must run while it is attached.
     */
    private void callApiForInvoices() {
        HashMap<String, String> data = new HashMap<>();
        SharedPreferences sharedPreferences = null;
        Context context = requireContext();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            }
        }
        String str2 = "";
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString("id", "");
            if (string != null) {
                str2 = string;
            }
        }
        data.put("user_id", str2);
        ApiClient instance = ApiClient.instance;

        // 448 is the mask of arguments left at their defaults
        ApiClient.request$default(instance,
                requireContext(), 1,
                "users/getInvoices",
                Builders.hashMapOf(
                        "api-key",
                        "YOUR_API_KEY"
                 ), data,
                false, false,
                false, null,
                new InvoiceListCallback(this), true, 448
        );
    }

    /**
     * Checked accessor used by the callbacks. It returns the progress bar, or throws
     * UninitializedPropertyAccessException before onViewCreated, so the return null after it is
     * never reached.
     */
    public static final ProgressBar getProgressBar(final InvoiceListFragment fragment) {
        ProgressBar progressBar = fragment.progressBar;
        if (progressBar != null) {
            return progressBar;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pb");
            return null;
        }
    }

    /**
     * Same contract as getProgressBar, for the invoice list.
     */
    public static final RecyclerView getRecyclerView(final InvoiceListFragment fragment) {
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView != null) {
            return recyclerView;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
            return null;
        }
    }

    /**
     * Same contract as getProgressBar, for the empty-state text.
     */
    public static final TextView getEmptyView(final InvoiceListFragment fragment) {
        TextView textView = fragment.emptyView;
        if (textView != null) {
            return textView;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmptyView");
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
