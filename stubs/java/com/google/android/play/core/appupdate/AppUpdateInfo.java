// Stand-in for Play Core's appupdate.AppUpdateInfo: the real library cannot be had here.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    /** 1 is UPDATE_NOT_AVAILABLE, 2 is UPDATE_AVAILABLE. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** Both update types (0 flexible, 1 immediate) are allowed when an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // The argument is ignored here, unlike Play Core, where one update type can be allowed and
        // the other not.
        return updateAvailability == 2;
    }
}
