/*
 * Holds a fixed SubscriptionFragment and changes no state itself; repeated taps make repeated
 * createOrder calls.
 */
package app.fragments;

import android.view.View;

/**
 * Each tap calls createOrder on the host fragment.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscriptionFragment host;

    public SubscribeClickListener(SubscriptionFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        SubscriptionFragment.createOrder(this.host);
    }
}
