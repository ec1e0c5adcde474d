/*
 * Shows the user's consultations in a list filled by ConsultationCallback from the server's reply.
 * onViewCreated binds the views and builds fullPhone from stored preferences. It then attaches a
 * RecentDocAdapter backed by the items list, empties that list, and requests the data. The
 * callback reaches the views through the getters and records in chatListeners one removal action
 * per listener it adds. onDestroyView runs and clears those actions, so no chat listener outlives
 * the view.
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

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.RecentDocAdapter;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.chat.model.ConsultationModel;
import app.util.Builders;

/**
 * Lists the user's consultations. The list is reloaded from users/get_all_consultation every time
 * the view is created.
 */
public final class RecentConsultationsFragment extends Fragment {
    /**
     * Set once in onCreate and handed to RecentDocAdapter.
     */
    public DashboardActivity activity;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * The adapter is given this same list object, so changes to it appear after the adapter is
     * notified.
     */
    public ArrayList<ConsultationModel> items = new ArrayList<>();
    // Each removes a chat database listener added for an item.
    public final ArrayList<Runnable> chatListeners = new ArrayList<>();
    /**
     * Built in onViewCreated; stays "" until then.
     */
    public String fullPhone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws unless the hosting context is a DashboardActivity.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids rvBlog, tvEmptyView and pb looked up in onViewCreated must exist in this layout.
        return inflater.inflate(R.layout.fragment_blogs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.rvBlog);

        // The casts throw ClassCastException if these ids refer to other view types.
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvEmptyView);

        this.emptyView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.pb);

        this.progressBar = (ProgressBar) findViewById3;

        // full phone number = stored country code followed by stored phone
        StringBuilder phoneBuilder = new StringBuilder();
        // requireContext throws rather than return null, so context is non-null here.
        Context context = this.requireContext();

        SharedPreferences preferences = null;
        if (context != null && context.getApplicationContext() != null) {
            preferences = context.getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }
        String prefId = "";
        if (preferences != null) {
            prefId = preferences.getString("country_code", "");
            if (prefId == null) {
                prefId = "";
            }
        }
        // append returns the same builder, so withCountryCode is phoneBuilder. For example,
        // country_code "+44" and phone "7000" give fullPhone "+447000". A missing key adds "", so
        // fullPhone can be just one part, or empty.
        StringBuilder withCountryCode = phoneBuilder.append(prefId);
        // Second read of the same preferences file, this time for the phone number.
        context = this.requireContext();

        preferences = null;
        if (context != null && context.getApplicationContext() != null) {
            preferences = context.getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }
        prefId = "";
        if (preferences != null) {
            prefId = preferences.getString("phone", "");
            if (prefId == null) {
                prefId = "";
            }
        }
        this.fullPhone = withCountryCode.append(prefId).toString();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());

        this.recyclerView.setLayoutManager(layoutManager);
        RecyclerView list = this.recyclerView;

        // The adapter receives the activity captured in onCreate.
        RecentDocAdapter recentAdapter = new RecentDocAdapter(this.getContext(), this.items, this.activity);

        list.setAdapter(recentAdapter);
        // items is a fragment field and survives view recreation. It is cleared and the adapter
        // notified, so old entries do not show before the reload.
        this.items.clear();

        list = this.recyclerView;

        RecyclerView.Adapter adapter = list.getAdapter();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        HashMap<String, String> loginParams = new HashMap<String, String>();

        Context appContext = null;
        if (getContext() != null && this.getContext().getApplicationContext() != null) {
            appContext = getContext().getApplicationContext();
        }

        // Unlike the reads above, this goes through getContext, so a detached fragment would send
        // user_id as "".
        SharedPreferences idPreferences = appContext != null ? appContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode) : null;

        // If there is no stored id, user_id is sent as "".
        String userId = "";

        if (idPreferences != null) {
            userId = idPreferences.getString("id", "");
            if (userId == null) {
                userId = "";
            }
        }

        loginParams.put("user_id", userId);
        // The reply goes to ConsultationCallback, which holds this fragment and so can reach its
        // views, items and chatListeners.
        ApiClient.request$default(ApiClient.instance, this.getContext(), 1, "users/get_all_consultation", Builders.hashMapOf("api-key", "YOUR_API_KEY"), loginParams, false, false, false, (String) null, new ConsultationCallback(this), true, 448);

    }

    /**
     * These getters let the callback reach the views; they return null before onViewCreated.
     */
    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final TextView getEmptyView() {
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the chat database listeners ConsultationCallback added for the items.
        for (Runnable remove : chatListeners) {
            // Each removal runs once and the list is then emptied, so a recreated view starts with
            // no leftover actions.
            remove.run();
        }
        chatListeners.clear();
    }

}
