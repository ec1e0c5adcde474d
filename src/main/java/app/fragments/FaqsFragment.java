/*
 * Shows the FAQ list for the stored user. onViewCreated binds the list, empty text and progress
 * bar, then attaches a FaqAdapter over the faqs field. It then empties that list and sends the FAQ
 * request, whose reply goes to a FaqsListCallback holding this fragment. The three public getters
 * return the bound views and throw before onViewCreated has run. The fragment keeps one faqs list
 * for its whole life, and the adapter holds that same instance.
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

import app.adapter.FaqAdapter;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.chat.model.FaqModel;
import app.util.Builders;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists FAQ entries for the stored user. The host must be a DashboardActivity, because onCreate
 * casts the context to it.
 */
public final class FaqsFragment extends Fragment {
    /**
     * The adapter keeps this exact reference, so the list must be changed in place; assigning a
     * new list would leave the adapter on the old one.
     */
    public ArrayList<FaqModel> faqs = new ArrayList<>();
    public RecyclerView rvBlog;
    public TextView tvEmptyView;
    public ProgressBar pb;
    public DashboardActivity activity;

    /**
     * Returns the progress bar that onViewCreated binds. If it has not been bound yet, this path
     * ends in throw null.
     */
    public final ProgressBar getProgressBar() {
        ProgressBar progressBar = this.pb;
        if (progressBar != null) {
            return progressBar;
        }
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached; it only lets the method satisfy Java's rule that every path returns or
        // throws.
        Intrinsics.throwUninitializedPropertyAccessException("pb");
        throw null;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.rvBlog;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
        throw null;
    }

    public final TextView getEmptyView() {
        TextView textView = this.tvEmptyView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvEmptyView");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This cast throws ClassCastException if any other activity hosts the fragment.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Throws at once on a null inflater instead of failing later inside inflate.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // This is the same layout NotificationsFragment inflates, so both screens depend on the
        // rvBlog, tvEmptyView and pb ids existing in it.
        return layoutInflater.inflate(R.layout.fragment_blogs, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.rvBlog);
        // Each lookup is checked right away, so a layout missing one of these ids fails here
        // rather than later in a getter.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.rvBlog)");
        this.rvBlog = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvEmptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvEmptyView)");
        this.tvEmptyView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.pb)");
        this.pb = (ProgressBar) findViewById3;

        // rvBlog was just given a non-null view, so this and the nested null checks always pass;
        // the throws at the end of the method are not reached in this flow.
        RecyclerView recyclerView = this.rvBlog;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerView recyclerView2 = this.rvBlog;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(new FaqAdapter(getContext(), this.faqs, activity));
                // Emptying the list and notifying the adapter drops rows left from an earlier view
                // before the new request goes out.
                this.faqs.clear();
                RecyclerView recyclerView3 = this.rvBlog;
                if (recyclerView3 != null) {
                    RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    HashMap hashMap = new HashMap();
                    // Read the stored user id from the app preferences
                    Context context = requireContext();
                    // context came from requireContext, which throws when the fragment is
                    // detached, so the context != null check below always passes.
                    SharedPreferences preferences = null;
                    if (context != null) {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            // The file name and mode come from PrefsHelper. The only value read
                            // from this file is the string stored under "id".
                            preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                        }
                    }
                    // With no stored id, the request still goes out with an empty user_id.
                    String userId = "";
                    if (preferences != null) {
                        String stored = preferences.getString("id", "");
                        if (stored != null) {
                            userId = stored;
                        }
                    }
                    hashMap.put("user_id", userId);
                    hashMap.put("type", "1");
                    // The request is the last step, after the views are bound and faqs is emptied,
                    // so the reply handled by FaqsListCallback finds both ready.
                    ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/get_all_faqs",
                            Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, false, false, false, null,
                            new FaqsListCallback(this), true, 448);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Only delegates; rvBlog, tvEmptyView and pb keep their old views until the next
        // onViewCreated rebinds them.
        super.onDestroyView();
    }

}
