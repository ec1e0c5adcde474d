/*
 * Fills PayDoctorActivity's price summary from a loaded price. It writes the title, amount and
 * charge values to views and activity fields, chooses between the entered-coupon layout and the
 * enter-coupon layout by whether couponCode holds a real value, and computes the net payable from
 * csr, amount, ewalletAmountUsed and the discount.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.widget.TextView;

import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import java.util.Arrays;

import app.listeners.PriceCallback;
import kotlin.text.StringsKt;

public final class PriceUpdateCallback implements PriceCallback {
    public final PayDoctorActivity payDoctorActivity;

    @Override // app.listeners.PriceCallback
    public void onPriceLoaded(String priceTitle, String amount, String couponCode, String discountPrice, String couponCodeDesc, String serviceCharges, String appCharges, String currencyCode, String doctorCharges, String currencySymbol) {
        TextView textView = this.payDoctorActivity.priceTypeText;
        textView.setText(priceTitle);
        TextView textView2 = this.payDoctorActivity.priceText;
        textView2.setText(currencySymbol + " " + amount);
        TextView textView3 = this.payDoctorActivity.csrAmountText;
        // The shown CSR amount comes from csrRate, while the net total below uses the csr field.
        textView3.setText(currencySymbol + " " + this.payDoctorActivity.csrRate);
        this.payDoctorActivity.doctorCharges = doctorCharges;
        this.payDoctorActivity.consultationTotal = amount;
        this.payDoctorActivity.serviceCharges = serviceCharges;
        this.payDoctorActivity.appCharges = appCharges;
        this.payDoctorActivity.currencyCode = currencyCode;
        this.payDoctorActivity.currencySymbol = currencySymbol;
        // An empty or null discountPrice, or the text null in any case, is stored as "0"; any
        // other string is stored as given.
        this.payDoctorActivity.discountAmount = TextUtils.isEmpty(discountPrice) || StringsKt.equals(discountPrice, "", true) || discountPrice.length() == 0 || StringsKt.equals(discountPrice, "null", true) ? "0" : discountPrice;
        TextView textView4 = this.payDoctorActivity.appCashPriceText;
        StringBuilder appCashText = new StringBuilder("- ");
        appCashText.append(this.payDoctorActivity.currencySymbol);
        appCashText.append(this.payDoctorActivity.ewalletAmountUsed);
        textView4.setText(appCashText.toString());
        float discount;
        // couponCode counts as present only when it is non-empty and not the text null, ignoring
        // case.
        if (!TextUtils.isEmpty(couponCode) && !StringsKt.equals(couponCode, "", true) && couponCode.length() != 0 && !StringsKt.equals(couponCode, "null", true)) {
            TextView textView5 = this.payDoctorActivity.promocodeText;
            textView5.setText(couponCodeDesc);
            TextView textView6 = this.payDoctorActivity.promocodePriceText;
            StringBuilder promocodePrice = new StringBuilder("- ");
            promocodePrice.append(this.payDoctorActivity.currencySymbol);
            promocodePrice.append(discountPrice);
            textView6.setText(promocodePrice.toString());
            // The raw discountPrice is parsed here, not discountAmount, so it must be numeric
            // whenever a coupon is present or NumberFormatException leaves the method.
            discount = Float.parseFloat(discountPrice);
            PayDoctorActivity.getEnterPromocodeLayout(this.payDoctorActivity).setVisibility(8);
            PayDoctorActivity.getPromocodeLayout(this.payDoctorActivity).setVisibility(8);
            PayDoctorActivity.getPromocodeEnteredLayout(this.payDoctorActivity).setVisibility(0);
        } else {
            // With no coupon the discount is 0 and only the enter-coupon layout stays visible.
            PayDoctorActivity.getPromocodeEnteredLayout(this.payDoctorActivity).setVisibility(8);
            discount = 0.0f;
            PayDoctorActivity.getEnterPromocodeLayout(this.payDoctorActivity).setVisibility(0);
            PayDoctorActivity.getPromocodeLayout(this.payDoctorActivity).setVisibility(8);
            PayDoctorActivity.getPromocodeEnteredLayout(this.payDoctorActivity).setVisibility(8);
        }
        TextView netPriceText = PayDoctorActivity.getNetPriceText(this.payDoctorActivity);
        String symbol = this.payDoctorActivity.currencySymbol;
        float amountValue = Float.parseFloat(amount);
        // Net = csr + amount - ewalletAmountUsed - discount, formatted to two decimals; for
        // example csr 10, amount 500, wallet 50 and discount 100 give 360.00. Each of these
        // strings must parse as a float.
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(Float.parseFloat(this.payDoctorActivity.csr) + amountValue - Float.parseFloat(this.payDoctorActivity.ewalletAmountUsed) - discount)}, 1));
        netPriceText.setText(symbol + " " + format);
    }

    public PriceUpdateCallback(PayDoctorActivity payDoctorActivity) {
        this.payDoctorActivity = payDoctorActivity;
    }
}
