/*
 * Shows the user's wallet. When its view is created, it picks a currency symbol from the stored
 * country code and binds the amount, history list, empty-state and progress views. It then
 * attaches an adapter over walletItems, empties that list and requests wallet data for the stored
 * user id and country code. The response goes to a WalletCallback built with this fragment. The
 * getters at the end throw until onViewCreated has bound their views, and onCreate must run first
 * so that activity is set when the adapter is built.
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

import app.adapter.WalletHistoryAdapter;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.chat.model.WalletHistoryModel;
import app.util.Builders;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class WalletFragment extends Fragment {
    /**
     * Host activity set in onCreate and handed to the adapter; it stays null until onCreate runs.
     */
    public DashboardActivity activity;
    /**
     * Created once per fragment instance, so the list outlives view recreation; onViewCreated
     * empties it before each new request.
     */
    public ArrayList<WalletHistoryModel> walletItems;
    public TextView amountView;
    public ProgressBar progressBar;
    public RecyclerView walletList;
    public TextView emptyView;
    public WalletFragment() {
        this.walletItems = new ArrayList<>();
    }
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.tvRs);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvRs)");
        // Bound first because the currency choice below writes into it.
        this.currencyView = (TextView) findViewById;


        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        Intrinsics.checkNotNullParameter("country_code", "key");
        Context applicationContext = requireContext.getApplicationContext();

        SharedPreferences sharedPreferences;
        if (applicationContext != null) {
            sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            sharedPreferences = null;
        }
        String str = "";
        String string;
        // A missing preference file and a missing key both fall back to "".
        if (sharedPreferences == null || (string = sharedPreferences.getString("country_code", str)) == null) {
            string = str;
        }

        // Only the exact code "+91" selects the rupee sign. Every other stored code, including the
        // empty fallback, shows "$".
        if (Intrinsics.areEqual(string, "+91")) {
            TextView tvRs = this.currencyView;
            if (tvRs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRs");
                throw null;
            }
            tvRs.setText("₹");
        } else {
            TextView tvRs = this.currencyView;
            if (tvRs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRs");
                throw null;
            }
            tvRs.setText("$");
        }

        View findViewById2 = view.findViewById(R.id.rvWalletHistory);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.rvWalletHistory)");
        this.walletList = (RecyclerView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvAmount);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tvAmount)");
        this.amountView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvEmptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tvEmptyView)");
        this.emptyView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.pb)");
        this.progressBar = (ProgressBar) findViewById5;

        RecyclerView walletlist = this.walletList;
        if (walletlist == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvWalletHistory");
            throw null;
        }
        walletlist.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView walletlist2 = this.walletList;
        if (walletlist2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvWalletHistory");
            throw null;
        } else {
            // The adapter receives walletItems and the activity stored by onCreate, which runs
            // before this method.
            walletlist2.setAdapter(new WalletHistoryAdapter(getContext(), this.walletItems, this.activity));
            // Clearing and notifying before the request leaves the list empty while data loads,
            // even when the view is recreated after an earlier load.
            this.walletItems.clear();
            RecyclerView walletlist3 = this.walletList;
            if (walletlist3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvWalletHistory");
                throw null;
            }
            RecyclerView.Adapter adapter = walletlist3.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Request parameters are user_id, taken from the stored id, and country_code. Each
            // falls back to "" when the preference is absent.
            HashMap hashMap = new HashMap();
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullParameter("id", "key");
            Context applicationContext2;
            String string2;
            SharedPreferences sharedPreferences2 = null;
            SharedPreferences sharedPreferences3 = (requireContext2 == null || (applicationContext2 = requireContext2.getApplicationContext()) == null) ? null : applicationContext2.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            if (sharedPreferences3 == null || (string2 = sharedPreferences3.getString("id", "")) == null) {
                string2 = "";
            }
            hashMap.put("user_id", string2);

            Context requireContext3 = requireContext();
            Intrinsics.checkNotNullParameter("country_code", "key");
            Context applicationContext3;
            if (requireContext3 != null && (applicationContext3 = requireContext3.getApplicationContext()) != null) {
                sharedPreferences2 = applicationContext3.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            }
            String str2 = "";
            String string3;
            if (sharedPreferences2 != null && (string3 = sharedPreferences2.getString("country_code", str2)) != null) {
                str2 = string3;
            }
            hashMap.put("country_code", str2);


            // The response is handed to WalletCallback, which receives this fragment so it can
            // reach the bound views through the getters below.
            ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/get_wallet_data", Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, false, false, false, null, new WalletCallback(this), true, 448);

        }
    }
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs after the fragment is attached, so getContext returns the host. The cast
        // throws ClassCastException when the host is not a DashboardActivity.
        this.activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_wallet, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Returns the view once onViewCreated has bound it. Before that it throws Kotlin's
     * UninitializedPropertyAccessException, naming the view by its id; the next two getters follow
     * the same rule.
     */
    public TextView getEmptyView() {
        TextView textView = this.emptyView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvEmptyView");
        throw null;
    }
    public ProgressBar getProgressBar() {
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            return progressBar2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pb");
        throw null;
    }
    public RecyclerView getWalletList() {
        RecyclerView recyclerView = this.walletList;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvWalletHistory");
        throw null;
    }
    /**
     * Currency symbol view, bound at the start of onViewCreated before anything else reads it.
     */
    public TextView currencyView;
}
