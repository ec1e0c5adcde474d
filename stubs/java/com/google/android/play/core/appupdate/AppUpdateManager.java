// Stand-in for Play Core's appupdate.AppUpdateManager: the real library cannot be had here.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

/**
 * The app store here: no update is available unless a test calls setUpdateAvailable(true).
 * startUpdateFlowForResult shows nothing; it only records the call for a test to read.
 */
public class AppUpdateManager {
    private static boolean updateAvailable;
    private static int startedFlows;
    private static int lastUpdateType = -1;
    private static int lastRequestCode = -1;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // Only 1 or 2 is reported here, never 0 (unknown) or 3 (developer-triggered update in
        // progress), which the real store can report.
        return Tasks.forResult(new AppUpdateInfo(updateAvailable ? 2 : 1));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        synchronized (AppUpdateManager.class) {
            // Counted even when no update is available, though the call then returns false.
            startedFlows++;
            lastUpdateType = appUpdateType;
            lastRequestCode = requestCode;
        }
        return info.updateAvailability() == 2;
    }

    /** For tests: whether getAppUpdateInfo answers that an update is available. */
    public static synchronized void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    /** For tests: how many update flows were started. */
    public static synchronized int startedFlows() {
        return startedFlows;
    }

    /** For tests: the update type of the last started flow, or -1. */
    public static synchronized int lastUpdateType() {
        return lastUpdateType;
    }

    /** For tests: the request code of the last started flow, or -1. */
    public static synchronized int lastRequestCode() {
        return lastRequestCode;
    }

    /** For tests: back to no update and no recorded flow. */
    public static synchronized void reset() {
        updateAvailable = false;
        startedFlows = 0;
        lastUpdateType = -1;
        lastRequestCode = -1;
    }
}
