/*
 * Handles the result of a Play Core app-update info request for the dashboard. When the reported
 * availability is 2 and update type 1 is allowed, it asks the activity's update manager to start
 * that flow. A send failure is rethrown unchecked, and a null manager skips the flow with no
 * error.
 */
package app.callbacks2;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateSuccessListener<ResultT> implements OnSuccessListener {
   public final DashboardActivity activity;

   @Override
   public final void onSuccess(Object result) {
      AppUpdateInfo info = (AppUpdateInfo) result;
      if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
         DashboardActivity dashboardActivity = this.activity;
         AppUpdateManager updateManager = dashboardActivity.appUpdateManager;
         if (updateManager != null) {
            try {
               // Request code 140 is the code the activity receives in its result callback for
               // this flow.
               updateManager.startUpdateFlowForResult(info, 1, dashboardActivity, 140);
            } catch (IntentSender.SendIntentException e) {
               throw new RuntimeException(e);
            }
         }
      }

      Intrinsics.checkNotNullParameter("checkUpdate", "tag");
   }

   public AppUpdateSuccessListener(DashboardActivity activity) {
      this.activity = activity;
   }
}
