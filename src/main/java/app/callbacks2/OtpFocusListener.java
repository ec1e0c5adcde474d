/*
 * Reacts to focus changes by restyling the OTP login screen's phone-number container: it gets a
 * highlighted background and raised elevation while focused, and a plain, flat look when focus
 * leaves.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RelativeLayout;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.OTPLoginActivity;

public final class OtpFocusListener implements View.OnFocusChangeListener {


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RelativeLayout layout = OTPLoginActivity.getPhoneLayout(this.activity);
        if (hasFocus) {
            layout.setBackground(this.activity.getDrawable(R.drawable.focus_edittext));
            // Elevation goes up to 10 on focus and drops back to 0 when focus is lost.
            OTPLoginActivity.getPhoneLayout(this.activity).setElevation(10.0F);
        } else {
            layout.setBackground(this.activity.getDrawable(R.drawable.simple_edittext));
            OTPLoginActivity.getPhoneLayout(this.activity).setElevation(0.0F);
        }

    }

    public final OTPLoginActivity activity;
    public OtpFocusListener(OTPLoginActivity activity) {
        this.activity = activity;
    }
}
