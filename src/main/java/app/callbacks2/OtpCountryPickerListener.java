/*
 * Passes every country change from the CountryCodePicker to
 * OTPLoginActivity.refreshMessageVisibility for the activity given at construction, which is the
 * listener's only state.
 */
package app.callbacks2;

import com.hbb20.CountryCodePicker;
import com.torrolix.drpetsapp.activities.OTPLoginActivity;

public final class OtpCountryPickerListener implements CountryCodePicker.OnCountryChangeListener {
    public final OTPLoginActivity activity;

    public OtpCountryPickerListener(OTPLoginActivity otpLoginActivity) {
        this.activity = otpLoginActivity;
    }

    @Override // com.hbb20.CountryCodePicker.h
    public final void onCountrySelected() {
        OTPLoginActivity.refreshMessageVisibility(this.activity);
    }
}
