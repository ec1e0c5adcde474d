/*
 * Handles clicks on the doctor payment screen, keyed by action code: back, promo entry, promo
 * removal, coupon apply, CSR toggle, wallet toggle and pay. The toggles and promo removal update
 * the activity's amount strings (consultationTotal, csr, ewalletAmountUsed, discountAmount). Each
 * then redraws the net price as csr + total - wallet - discount, so every amount field must hold a
 * parseable number. Paying turns the same sum into minor units and posts it with the user id,
 * consultation, currency and country codes to payment/payNow. Any other code throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks2.DialogDismissOnlyListener;
import app.callbacks2.PayOrderCallback;
import app.config.PrefsHelper;
import app.crop.CustomDialog;
import kotlin.jvm.internal.Intrinsics;

public final class PayDoctorClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PayDoctorClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This is the value for a toggled amount when a box is unticked: the CSR or wallet field
        // becomes "0".
        String str = "0";
        // Used only by the pay action.
        SharedPreferences sharedPreferences = null;
        switch (this.action) {
            case 0:
                ((PayDoctorActivity) this.target).onBackPressed();
                return;
            case 1:
                // Visibility 8 is View.GONE and 0 is View.VISIBLE: the promo prompt hides and the
                // code entry shows, with the applied-promo row hidden.
                PayDoctorActivity.getPromocodeLayout((PayDoctorActivity) this.target).setVisibility(8);
                PayDoctorActivity.getEnterPromocodeLayout((PayDoctorActivity) this.target).setVisibility(0);
                PayDoctorActivity.getPromocodeEnteredLayout((PayDoctorActivity) this.target).setVisibility(8);
                return;
            case 2:
                ((PayDoctorActivity) this.target).discountAmount = "0";
                PayDoctorActivity payDoctorActivity = (PayDoctorActivity) this.target;
                payDoctorActivity.ewalletAmountUsed = payDoctorActivity.walletBalance;
                // Only the icon is re-ticked here; the net price below already counts the wallet
                // amount just restored.
                PayDoctorActivity.getAppCashIcon((PayDoctorActivity) this.target).setImageResource(R.drawable.ic_checked);
                TextView netPriceText = PayDoctorActivity.getNetPriceText((PayDoctorActivity) this.target);
                String str2 = ((PayDoctorActivity) this.target).currencySymbol;
                // Float.parseFloat throws NumberFormatException on a non-numeric string and
                // NullPointerException on null.
                float parseFloat = Float.parseFloat(((PayDoctorActivity) this.target).consultationTotal);
                float parseFloat2 = Float.parseFloat(((PayDoctorActivity) this.target).csr);
                float parseFloat3 = Float.parseFloat(((PayDoctorActivity) this.target).ewalletAmountUsed);
                float discount = Float.parseFloat(((PayDoctorActivity) this.target).discountAmount);
                // E.g. total 500, csr 20, wallet 50 and discount 0 give 20 + 500 - 50 - 0 = 470,
                // shown as the symbol, a space and 470.00; String.format uses the default locale,
                // so the decimal separator can differ.
                netPriceText.setText(str2 + " " + String.format("%.2f", Float.valueOf(parseFloat2 + parseFloat - parseFloat3 - discount)));
                // The layouts then return to the same state as in code 1, showing the code entry
                // again.
                PayDoctorActivity.getPromocodeLayout((PayDoctorActivity) this.target).setVisibility(8);
                PayDoctorActivity.getEnterPromocodeLayout((PayDoctorActivity) this.target).setVisibility(0);
                PayDoctorActivity.getPromocodeEnteredLayout((PayDoctorActivity) this.target).setVisibility(8);
                return;
            case 3:
                // The code is passed as the field's raw text, without trimming.
                PayDoctorActivity.applyCouponCode((PayDoctorActivity) this.target, String.valueOf(PayDoctorActivity.getPromocodeInput((PayDoctorActivity) this.target).getText()));
                return;
            case 4:
                // The tick state is read from the drawable: a ConstantState equal to that of a
                // freshly loaded ic_checked means the box is currently ticked.
                Drawable drawable = PayDoctorActivity.getCsrIcon((PayDoctorActivity) this.target).getDrawable();
                Intrinsics.checkNotNullExpressionValue(drawable, "ivCSR.drawable");
                Drawable.ConstantState constantState = drawable.getConstantState();
                PayDoctorActivity payDoctorActivity2 = (PayDoctorActivity) this.target;
                Resources resources = payDoctorActivity2.getResources();
                Resources.Theme theme = ((PayDoctorActivity) this.target).getTheme();
                Drawable drawable2 = resources.getDrawable(R.drawable.ic_checked, theme);
                Intrinsics.checkNotNullExpressionValue(drawable2, "resources.getDrawable(\n \u2026y.theme\n                )");
                // A ticked box becomes unticked and csr stays "0"; otherwise the tick is set and
                // csr takes csrRate.
                if (Intrinsics.areEqual(constantState, drawable2.getConstantState())) {
                    PayDoctorActivity.getCsrIcon((PayDoctorActivity) this.target).setImageResource(R.drawable.ic_unchecked);
                } else {
                    PayDoctorActivity.getCsrIcon((PayDoctorActivity) this.target).setImageResource(R.drawable.ic_checked);
                    str = ((PayDoctorActivity) this.target).csrRate;
                }
                // A null csrRate throws here before the field is assigned.
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                payDoctorActivity2.csr = str;
                TextView netPriceText2 = PayDoctorActivity.getNetPriceText((PayDoctorActivity) this.target);
                String str3 = ((PayDoctorActivity) this.target).currencySymbol;
                float parseFloat4 = Float.parseFloat(((PayDoctorActivity) this.target).consultationTotal);
                float parseFloat5 = Float.parseFloat(((PayDoctorActivity) this.target).csr);
                float parseFloat6 = Float.parseFloat(((PayDoctorActivity) this.target).ewalletAmountUsed);
                float discount2 = Float.parseFloat(((PayDoctorActivity) this.target).discountAmount);
                netPriceText2.setText(str3 + " " + String.format("%.2f", Float.valueOf(parseFloat5 + parseFloat4 - parseFloat6 - discount2)));
                return;
            case 5:
                // An applied promo blocks wallet cash: the dialog states the rule and nothing else
                // changes.
                if (PayDoctorActivity.getPromocodeEnteredLayout((PayDoctorActivity) this.target).getVisibility() == 0) {
                    new CustomDialog((PayDoctorActivity) this.target, "Wallet Cash", "Either Promocode or Wallet Cash can be used", ((PayDoctorActivity) this.target).getString(R.string.okay), null, false, new DialogDismissOnlyListener()).show();
                    return;
                }
                Drawable drawable3 = PayDoctorActivity.getAppCashIcon((PayDoctorActivity) this.target).getDrawable();
                Intrinsics.checkNotNullExpressionValue(drawable3, "ivAppCash.drawable");
                Drawable.ConstantState constantState2 = drawable3.getConstantState();
                PayDoctorActivity payDoctorActivity3 = (PayDoctorActivity) this.target;
                Resources resources2 = payDoctorActivity3.getResources();
                Resources.Theme theme2 = ((PayDoctorActivity) this.target).getTheme();
                Drawable drawable4 = resources2.getDrawable(R.drawable.ic_checked, theme2);
                Intrinsics.checkNotNullExpressionValue(drawable4, "resources.getDrawable(\n\n\u2026eme\n                    )");
                // This is the same tick test as the CSR toggle; unticking sets the wallet amount
                // to "0", and ticking uses the whole walletBalance.
                if (Intrinsics.areEqual(constantState2, drawable4.getConstantState())) {
                    PayDoctorActivity.getAppCashIcon((PayDoctorActivity) this.target).setImageResource(R.drawable.ic_unchecked);
                } else {
                    PayDoctorActivity.getAppCashIcon((PayDoctorActivity) this.target).setImageResource(R.drawable.ic_checked);
                    str = ((PayDoctorActivity) this.target).walletBalance;
                }
                payDoctorActivity3.ewalletAmountUsed = str;
                TextView netPriceText3 = PayDoctorActivity.getNetPriceText((PayDoctorActivity) this.target);
                String str5 = ((PayDoctorActivity) this.target).currencySymbol;
                float parseFloat7 = Float.parseFloat(((PayDoctorActivity) this.target).consultationTotal);
                float parseFloat8 = Float.parseFloat(((PayDoctorActivity) this.target).csr);
                float parseFloat9 = Float.parseFloat(((PayDoctorActivity) this.target).ewalletAmountUsed);
                float discount3 = Float.parseFloat(((PayDoctorActivity) this.target).discountAmount);
                // The recompute uses the same formula as codes 2 and 4 and as the amount posted by
                // code 6, so the shown price and the charged sum agree.
                netPriceText3.setText(str5 + " " + String.format("%.2f", Float.valueOf(parseFloat8 + parseFloat7 - parseFloat9 - discount3)));
                return;
            case 6:
                // A pay button that was never bound throws an exception naming tvPayDoctor.
                TextView tvPayDoctor = ((PayDoctorActivity) this.target).payDoctor;
                if (tvPayDoctor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPayDoctor");
                    throw null;
                }
                // The pay button stops taking clicks before the request is made; nothing in this
                // listener makes it clickable again.
                tvPayDoctor.setClickable(false);
                float parseFloat10 = Float.parseFloat(((PayDoctorActivity) this.target).consultationTotal);
                float parseFloat11 = Float.parseFloat(((PayDoctorActivity) this.target).csr);
                float parseFloat12 = Float.parseFloat(((PayDoctorActivity) this.target).ewalletAmountUsed);
                float parseFloat13 = Float.parseFloat(((PayDoctorActivity) this.target).discountAmount);
                // amount in the smallest currency unit
                String valueOf = String.valueOf(Math.round((parseFloat11 + parseFloat10 - parseFloat12 - parseFloat13) * 100));
                PayDoctorActivity payDoctorActivity4 = (PayDoctorActivity) this.target;
                // The user id comes from the app's shared preferences; a missing context,
                // preferences or key each yield "" rather than null.
                Intrinsics.checkNotNullParameter("id", "key");
                Context applicationContext = payDoctorActivity4.getApplicationContext();
                SharedPreferences idPreferences = null;
                if (applicationContext != null) {
                    idPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
                String str8 = "";
                String string = idPreferences != null ? idPreferences.getString("id", str8) : null;
                if (string == null) {
                    string = str8;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", string);
                hashMap.put("consultation_id", payDoctorActivity4.consultationId);
                hashMap.put("currency_code", payDoctorActivity4.currencyCode);
                // country_code is read the same way and falls back to "".
                Intrinsics.checkNotNullParameter("country_code", "key");
                Context applicationContext2 = payDoctorActivity4.getApplicationContext();
                if (applicationContext2 != null) {
                    sharedPreferences = applicationContext2.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
                String string2 = sharedPreferences != null ? sharedPreferences.getString("country_code", str8) : null;
                if (string2 != null) {
                    str8 = string2;
                }
                hashMap.put("country_code", str8);
                hashMap.put("amount", valueOf);
                ApiClient apiClient = ApiClient.instance;
                HashMap<String, String> header = new HashMap<>();
                header.put("api-key", "YOUR_API_KEY");
                // PayOrderCallback receives the same minor-unit amount string that was posted.
                PayOrderCallback payOrderCallback = new PayOrderCallback(payDoctorActivity4, valueOf);
                boolean z = false;
                ApiClient.request$default(apiClient, payDoctorActivity4, 1, "payment/payNow", header, hashMap, true, z, z, null, payOrderCallback, false, 448);
                return;
            default:
                throw null;
        }
    }
}
