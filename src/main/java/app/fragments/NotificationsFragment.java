/*
 * Loads and lists notifications for the user id stored in the app preferences. onCreate keeps the
 * host activity, and onCreateView inflates the list layout. onViewCreated binds the list, empty
 * text and progress bar, then attaches a NotificationAdapter over blogItems. It then clears that
 * list and sends the request with a NotificationsCallback for this fragment. The callback appends
 * to blogItems and switches the three views through the static getters, so the fragment owns the
 * list and the views while the callback only fills and shows them.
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

import app.adapter.NotificationAdapter;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.chat.model.NotificationModel;
import app.util.Builders;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Notifications list screen. NotificationsCallback fills blogItems and uses the static getters
 * below to switch between the list, the empty text and the progress bar.
 */
public final class NotificationsFragment extends Fragment {
    public DashboardActivity activity;
    /**
     * Only changed in place after construction. The adapter holds this instance, and
     * NotificationsCallback reaches the same one through the fragment.
     */
    public ArrayList<NotificationModel> blogItems;
    public ProgressBar progressBar;
    public RecyclerView notificationList;
    public TextView emptyView;
    public NotificationsFragment() {
        // Creating the list here rather than in onViewCreated keeps it across view recreation,
        // which is why onViewCreated clears it before each load.
        this.blogItems = new ArrayList<>();
    }
    /**
     * Binds the views, attaches the adapter, empties the list and requests notifications for the
     * stored user id.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.rvBlog);
        // Each lookup is checked right away, so a layout without rvBlog, tvEmptyView or pb fails
        // here instead of later in a getter.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.rvBlog)");
        this.notificationList = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvEmptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvEmptyView)");
        this.emptyView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.pb)");
        this.progressBar = (ProgressBar) findViewById3;
        // notificationList was just assigned a checked non-null view, so this and the nested
        // checks always pass; the throws at the end of the method are not reached in this flow.
        RecyclerView recyclerView = this.notificationList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerView recyclerView2 = this.notificationList;
            if (recyclerView2 != null) {
                // The adapter gets the same list instance the callback appends to. Clearing it and
                // notifying before the request keeps items from an earlier view from appearing
                // twice.
                recyclerView2.setAdapter(new NotificationAdapter(getContext(), this.blogItems, this.activity));
                this.blogItems.clear();
                RecyclerView recyclerView3 = this.notificationList;
                if (recyclerView3 != null) {
                    RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    HashMap hashMap = new HashMap();
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullParameter("id", "key");
                    Context applicationContext;
                    String string;
                    // requireContext() throws when the fragment is detached, so the null check on
                    // it never fires. A missing preferences file or "id" key sends user_id as "".
                    SharedPreferences sharedPreferences2 = (requireContext == null || (applicationContext = requireContext.getApplicationContext()) == null) ? null : applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                    if (sharedPreferences2 == null || (string = sharedPreferences2.getString("id", "")) == null) {
                        string = "";
                    }

                    // Only user_id is put in this map; there is no type entry as in the FAQ
                    // request.
                    hashMap.put("user_id", string);

                    // Sending the request is the last step, so the views and the emptied list are
                    // already in place when NotificationsCallback runs.
                    ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/getUserNotifications", Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, false, false, false, null, new NotificationsCallback(this), true, 448);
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assumes the host is a DashboardActivity; any other host makes this cast throw
        // ClassCastException.
        this.activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the returned view is not yet added to viewGroup; the fragment
        // manager attaches it.
        return layoutInflater.inflate(R.layout.fragment_blogs, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Only delegates. The view fields are not cleared, so a reply arriving later still finds
        // the old views through the getters.
        super.onDestroyView();
    }
    /**
     * Throws until onViewCreated has run. All three views are assigned before the request is sent,
     * so callbacks for that request find them set.
     */
    public static final RecyclerView getNotificationList(NotificationsFragment $this) {
        // Static, with the instance passed in, so NotificationsCallback can call it as
        // NotificationsFragment.getNotificationList(fragment).
        RecyclerView recyclerView = $this.notificationList;
        if (recyclerView != null) {
            return recyclerView;
        }
        // The exception names rvBlog, the layout id, not the field name notificationList.
        Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
        throw null;
    }

    public static final TextView getEmptyView(NotificationsFragment $this) {
        TextView textView = $this.emptyView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvEmptyView");
        throw null;
    }

    public static final ProgressBar getProgressBar(NotificationsFragment $this) {
        ProgressBar progressBar = $this.progressBar;
        if (progressBar != null) {
            return progressBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pb");
        throw null;
    }
}
