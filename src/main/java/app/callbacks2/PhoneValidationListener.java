/*
 * Checks the phone number each time the CountryCodePicker reports a change in its validity,
 * showing an error on the activity's phone field and recording failures in a shared
 * Ref.BooleanRef. Numbers the picker rejects, and numbers that begin with 0 after trimming, are
 * flagged; otherwise the field's error is cleared.
 */
package app.callbacks2;

import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.OTPLoginActivity;

import common.files.RequestQueueProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class PhoneValidationListener implements CountryCodePicker.PhoneNumberValidityChangeListener {
    public final OTPLoginActivity activity;
    /**
     * Shared with whoever created the listener; this listener only ever writes false to it, on
     * either failure.
     */
    public final Ref.BooleanRef validity;

    public PhoneValidationListener(OTPLoginActivity otpLoginActivity, Ref.BooleanRef validity) {
        this.activity = otpLoginActivity;
        this.validity = validity;
    }

    @Override // com.hbb20.CountryCodePicker.j
    public final void onValidityChanged(boolean isValid) {
        if (!isValid) {
            EditText phoneEditText = OTPLoginActivity.getPhoneEditText(this.activity);
            String string = this.activity.getString(R.string.invalid_phone_no);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.invalid_phone_no)");
            Intrinsics.checkNotNullParameter(phoneEditText, "onWhich");
            Intrinsics.checkNotNullParameter(string, "message");
            phoneEditText.setError(string);
            this.validity.element = false;
            return;
        }
        // Runs only when the picker calls the number valid. For example, " 0987" trims to "0987"
        // and is flagged.
        if (RequestQueueProvider.textStartsWith(StringsKt.trim(String.valueOf(OTPLoginActivity.getPhoneEditText(this.activity).getText())).toString(), "0", false, 2)) {
            EditText phoneEditText2 = OTPLoginActivity.getPhoneEditText(this.activity);
            Intrinsics.checkNotNullParameter(phoneEditText2, "onWhich");
            Intrinsics.checkNotNullParameter("Phone Number cannot start with 0", "message");
            phoneEditText2.setError("Phone Number cannot start with 0");
            this.validity.element = false;
            return;
        }
        EditText phoneEditText3 = OTPLoginActivity.getPhoneEditText(this.activity);
        Intrinsics.checkNotNullParameter(phoneEditText3, "onWhich");
        // A null error removes the message left by either failure branch.
        phoneEditText3.setError((CharSequence) null);
    }
}
