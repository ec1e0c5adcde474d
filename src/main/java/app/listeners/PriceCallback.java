/*
 * Callback for one plan row's price. A single call hands over every figure as a string, in the
 * parameter order below, so an implementer reads each value by its position.
 */
package app.listeners;

/**
 * Receives the price a plan row shows: its title and total, the coupon and its discount, the
 * charges that make up the total, and the currency.
 */
public interface PriceCallback {
    void onPriceLoaded(String priceTitle, String amount, String couponCode, String discountPrice, String couponCodeDesc,
                       String serviceCharges, String appCharges, String currencyCode, String doctorCharges,
                       String currencySymbol);
}
