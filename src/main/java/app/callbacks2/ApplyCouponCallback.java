/*
 * Handles the coupon-apply response for PayDoctorActivity. On success it hides the promo entry
 * views and shows the applied code and discount. It also resets e-wallet use and recomputes the
 * net price from the activity's consultationTotal and csr strings. On a false status it only shows
 * the server text. Any exception, including bad JSON, is swallowed after whatever views were
 * already changed.
 */
package app.callbacks2;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import app.api.ApiCallback;
import app.config.AppUtils;

public final class ApplyCouponCallback extends ApiCallback
{
	public final PayDoctorActivity activity;

	@Override
	public void onSuccess(final String response)
	{
		try
		{
			// A body that is not a JSON object, or that lacks status or data, throws and ends in
			// the catch with no message shown.
			final JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
			// status false means data holds the error text; true means data holds the discount
			// amount.
			if(!responseObj.get("status").getAsBoolean())
			{
				AppUtils.showSnackbarDefault(AppUtils.instance, PayDoctorActivity.getPromocodeLayout(activity), responseObj.get("data").getAsString(), 0, null, null, 28);
				return;
			}
			// Mask 24 (16+8) lacks bit 4, so duration 0 (Snackbar.LENGTH_LONG) applies, unlike the
			// short error above.
			AppUtils.showSnackbarDefault(AppUtils.instance, PayDoctorActivity.getPromocodeLayout(activity), responseObj.get("message").getAsString(), 0, null, null, 24);
			final float discount = responseObj.get("data").getAsFloat();
			PayDoctorActivity.getPromocodeLayout(activity).setVisibility(View.GONE);
			PayDoctorActivity.getEnterPromocodeLayout(activity).setVisibility(View.GONE);
			PayDoctorActivity.getPromocodeEnteredLayout(activity).setVisibility(View.VISIBLE);
			// The code shown is the input field's text in upper case, so "save10" appears as
			// "SAVE10" in the coupon_code_applied text.
			activity.promocodeText.setText(activity.getString(R.string.coupon_code_applied, String.valueOf(PayDoctorActivity.getPromocodeInput(activity).getText()).toUpperCase()));
			// %.2f follows the default locale, which may print a comma decimal separator.
			activity.promocodePriceText.setText("- " + activity.currencySymbol + String.format("%.2f", discount));
			// Stored as the same two-decimal text shown on screen, so 50.5 becomes "50.50".
			activity.discountAmount = String.format("%.2f", discount);
			// Applying a promo code resets e-wallet use and unticks the app-cash icon.
			activity.ewalletAmountUsed = "0";
			PayDoctorActivity.getAppCashIcon(activity).setImageResource(R.drawable.ic_unchecked);
			// Net is consultationTotal + csr - discount; e.g. 500 + 20 - 50.5 shows 469.50.
			// Non-numeric totals throw here after the views above have already changed.
			PayDoctorActivity.getNetPriceText(activity).setText(activity.currencySymbol + " " + String.format("%.2f", Float.parseFloat(activity.consultationTotal) + Float.parseFloat(activity.csr) - discount));
		}
		catch(final Exception e){e.getLocalizedMessage();}
	}

	public ApplyCouponCallback(final PayDoctorActivity activity){this.activity = activity;}
}
