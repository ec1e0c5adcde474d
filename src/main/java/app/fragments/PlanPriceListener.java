/*
 * Receives a loaded plan price and copies three of its ten values (coupon code, currency code and
 * amount) into fields of the host fragment's activity. The other seven strings are ignored.
 * Nothing is read back, so the activity keeps the values of the last price loaded.
 */
package app.fragments;

import app.listeners.PriceCallback;

/**
 * Copies the loaded price into the host's activity; each write is skipped while the host has no
 * activity set.
 */
public final class PlanPriceListener implements PriceCallback {
    public final SubscriptionFragment _host;

    public PlanPriceListener(SubscriptionFragment _host) {
        this._host = _host;
    }

    @Override
    public void onPriceLoaded(String priceTitle, String amount, String couponCode,
                              String discountPrice, String couponCodeDesc, String serviceCharges,
                              String appCharges, String currencyCode, String doctorCharges,
                              String currencySymbol) {
        if (null != _host.activity) {
            // subscriptionId is filled from the couponCode argument.
            _host.activity.subscriptionId = couponCode;
        }
        if (null != _host.activity) {
            _host.activity.currencyCode = currencyCode;
        }
        if (null != _host.activity) {
            // Stored in hundredths and rounded, e.g. "12.50" becomes "1250". A non-numeric
            // amount throws NumberFormatException.
            _host.activity.amount = String.valueOf(Math.round(Float.parseFloat(amount) * 100));
        }
    }
}
