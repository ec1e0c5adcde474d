/*
 * Shows the user's coupon offers in a RecyclerView. onViewCreated binds the list, empty-text and
 * progress views, attaches a CouponsAdapter over the fragment's coupons list and clears that list.
 * It then posts "users/show_coupons" with the stored user id. CouponsResponseListener fills the
 * list and switches view visibility, reaching the views through the static getters.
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
import app.adapter.CouponsAdapter;
import app.api.ApiClient;
import app.chat.model.CouponModel;
import app.config.PrefsHelper;
import app.util.Builders;

import java.util.ArrayList;
import java.util.HashMap;

public final class OffersFragment extends Fragment {
    public RecyclerView couponList;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Created once per fragment instance and kept across view recreation; each onViewCreated
     * clears it before a new request.
     */
    public ArrayList<CouponModel> coupons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DashboardActivity context = (DashboardActivity) this.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflater1 = inflater.inflate(R.layout.fragment_blogs, container, false);
        return inflater1;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View findViewById = view.findViewById(R.id.rvBlog);
        this.couponList = (RecyclerView) findViewById;
        View findViewById1 = view.findViewById(R.id.tvEmptyView);
        this.emptyView = (TextView) findViewById1;
        View findViewById2 = view.findViewById(R.id.pb);
        this.progressBar = (ProgressBar) findViewById2;
        this.couponList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter shares the coupons list, so the response listener only needs to add items and
        // notify.
        this.couponList.setAdapter(new CouponsAdapter(this.getContext(), this.coupons));
        // Clearing after the adapter is attached and notifying drops coupons from an earlier view,
        // so the response listener's appends do not stack on old entries.
        this.coupons.clear();
        RecyclerView.Adapter adapter = this.couponList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        HashMap data = new HashMap<>();

        // stored user id, empty when none is saved
        SharedPreferences preferences = null;
        // requireContext throws IllegalStateException if the fragment is not attached.
        Context context = this.requireContext();
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }
        // Falls back to an empty string, so the request is still sent with an empty user_id when
        // no id is stored.
        String userId = "";
        if (preferences != null) {
            String storedId = preferences.getString("id", "");
            if (storedId != null) {
                userId = storedId;
            }
        }

        data.put("user_id", userId);
        // The response goes to a CouponsResponseListener bound to this fragment, which appends to
        // coupons and updates the views bound above.
        ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/show_coupons",
                Builders.hashMapOf("api-key", "YOUR_API_KEY"), data, false, false, false, null,
                new CouponsResponseListener(this), true, 448);
    }

    /**
     * Static getters let CouponsResponseListener reach the views bound in onViewCreated.
     */
    public static final ProgressBar getProgressBar(OffersFragment fragment) {
        return fragment.progressBar;
    }

    public static final RecyclerView getCouponList(OffersFragment fragment) {
        return fragment.couponList;
    }

    public static final TextView getEmptyView(OffersFragment fragment) {
        return fragment.emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
