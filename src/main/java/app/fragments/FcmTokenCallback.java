/*
 * Adapts the StringCallback interface to a static DashboardFragment call, supplying the fragment
 * instance that call needs.
 */
package app.fragments;

import app.callbacks.StringCallback;

public final class FcmTokenCallback implements StringCallback {
    public final DashboardFragment host;

    public FcmTokenCallback(DashboardFragment host) {
        this.host = host;
    }

    /**
     * Forwards each delivered token to DashboardFragment.updateFcmToken together with host.
     */
    @Override public void onValue(String token) {
        DashboardFragment.updateFcmToken(host, token);
    }
}
