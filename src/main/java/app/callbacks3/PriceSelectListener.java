/*
 * Callback contract that reports one selected value as a string.
 */
package app.callbacks3;

public interface PriceSelectListener {
    void onStringValue(String value);
}
