/*
 * Routes taps on the dashboard tiles to the screen each tile stands for, with one listener class
 * serving every tile through an integer action code. Codes 0, 2, 4 and 5 ask the host
 * DashboardActivity to show a fragment, picked by a localized title string, and do nothing when
 * the fragment has no activity attached. Codes 1 and 3 open WebviewActivity on the configured base
 * URL, using the fragment's context. Any other code throws a NullPointerException from the `throw
 * null` statement.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.fragments.DashboardFragment;
import app.ui.AppConfig;
import app.ui.MainActivity;
import com.torrolix.customlibrary.Activities.WebviewActivity;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 recent consultations, 1 and 3 web view, 2 offers, 4 and 5
     * blogs.
     */
    public final int action;
    /**
     * Held as Object and cast to DashboardFragment in each branch, so a caller passing anything
     * else gets a ClassCastException on the first tap.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        // The nested `!=` tests work as a switch: each code falls through until it meets its own
        // block, and code 0 reaches the code at the very end.
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action != 4) {
                            if (action != 5) {
                                // Codes outside 0 to 5 end here and throw a NullPointerException.
                                throw null;
                            }
                            DashboardFragment dashboardFragment = (DashboardFragment) this.fragment;
                            DashboardActivity dashboardActivity = dashboardFragment.activity;
                            // The fragment's activity can be null before attach or after detach,
                            // and then the tap is ignored rather than failing.
                            if (dashboardActivity != null) {
                                String string = dashboardFragment.getString(R.string.blogs);
                                Intrinsics.checkNotNullExpressionValue(string, "this.getString(R.string.blogs)");
                                // The title string is what the host activity uses to pick the
                                // fragment, so changing the blogs string resource changes which
                                // screen opens.
                                MainActivity.showFragment$default(dashboardActivity, string, null, false, null, 14, null);
                            }
                            return;
                        }
                        // Code 4 runs exactly the same steps as code 5, so both tiles open the
                        // blogs screen.
                        DashboardFragment dashboardFragment2 = (DashboardFragment) this.fragment;
                        DashboardActivity dashboardActivity2 = dashboardFragment2.activity;
                        if (dashboardActivity2 != null) {
                            String string2 = dashboardFragment2.getString(R.string.blogs);
                            Intrinsics.checkNotNullExpressionValue(string2, "this.getString(R.string.blogs)");
                            MainActivity.showFragment$default(dashboardActivity2, string2, null, false, null, 14, null);
                        }
                        return;
                    }
                    // Opens the base URL in the web view
                    Context requireContext = ((DashboardFragment) this.fragment).requireContext();
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, so unlike the fragment branches this one does not silently skip a
                    // detached tap.
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    String baseUrl = AppConfig.decryptedBaseUrl;
                    Intrinsics.checkNotNullExpressionValue(baseUrl, "baseUrl");
                    Intrinsics.checkNotNullParameter(requireContext, "context");
                    Intrinsics.checkNotNullParameter(baseUrl, "url");
                    // WebviewActivity reads the address from the "url" extra, so the key must
                    // match what that activity expects.
                    Intent intent = new Intent(requireContext, WebviewActivity.class);
                    intent.putExtra("url", baseUrl);
                    requireContext.startActivity(intent);
                    return;
                }
                DashboardFragment dashboardFragment3 = (DashboardFragment) this.fragment;
                DashboardActivity dashboardActivity3 = dashboardFragment3.activity;
                if (dashboardActivity3 != null) {
                    String string3 = dashboardFragment3.getString(R.string.offers);
                    Intrinsics.checkNotNullExpressionValue(string3, "this.getString(R.string.offers)");
                    MainActivity.showFragment$default(dashboardActivity3, string3, null, false, null, 14, null);
                }
                return;
            }
            // Code 1 repeats the code 3 steps, opening the same base URL in the web view.
            Context requireContext2 = ((DashboardFragment) this.fragment).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            String baseUrl2 = AppConfig.decryptedBaseUrl;
            Intrinsics.checkNotNullExpressionValue(baseUrl2, "baseUrl");
            Intrinsics.checkNotNullParameter(requireContext2, "context");
            Intrinsics.checkNotNullParameter(baseUrl2, "url");
            Intent intent2 = new Intent(requireContext2, WebviewActivity.class);
            intent2.putExtra("url", baseUrl2);
            requireContext2.startActivity(intent2);
            return;
        }
        // Code 0 shows the recent consultations screen through the host activity.
        DashboardFragment dashboardFragment4 = (DashboardFragment) this.fragment;
        DashboardActivity dashboardActivity4 = dashboardFragment4.activity;
        if (dashboardActivity4 != null) {
            String string4 = dashboardFragment4.getString(R.string.recent_consultations);
            Intrinsics.checkNotNullExpressionValue(string4, "this.getString(R.string.recent_consultations)");
            MainActivity.showFragment$default(dashboardActivity4, string4, null, false, null, 14, null);
        }
    }

    /**
     * Pairs a tile's action code with the fragment that owns it, and both stay fixed for the
     * listener's lifetime.
     */
    public DashboardClickListener(int i, Object obj) {
        this.action = i;
        this.fragment = obj;
    }
}
