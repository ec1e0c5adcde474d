package app.fragments;

import app.callbacks.StringCallback;

public final class StringCallbackAdapter implements StringCallback {
    public final DashboardFragment host;

    public StringCallbackAdapter(DashboardFragment host) {
        this.host = host;
    }

    /**
     * Forwards each delivered token to DashboardFragment.updateFcmToken together with host.
     */
    @Override public void onValue(String token) {
        DashboardFragment.updateFcmToken(host, token);
    }
}
