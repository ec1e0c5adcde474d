/*
 * Handles the links and button on the OTP login screen. Code 0 opens the terms page and code 1 the
 * privacy policy, each in WebviewActivity through a "url" extra, and code 2 starts phone
 * verification. Any other code throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.customlibrary.Activities.WebviewActivity;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.OTPLoginActivity;

import app.config.AppUtils;
import app.ui.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class LoginLinkClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Must be an OTPLoginActivity; it also serves as the Context for the intents.
     */
    public final Object target;

    public LoginLinkClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // A valid number shows the please-wait progress dialog and then requests the
                    // verification code, passing null as the second argument.
                    if (OTPLoginActivity.isPhoneNumberValid((OTPLoginActivity) this.target)) {
                        AppUtils appUtils = AppUtils.instance;
                        OTPLoginActivity loginActivity = (OTPLoginActivity) this.target;
                        String string = loginActivity.getString(R.string.please_wait);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_wait)");
                        AppUtils.showProgressDialogDefault(appUtils, loginActivity, string, null, null, false, 28);
                        OTPLoginActivity.sendVerificationCode((OTPLoginActivity) this.target, null);
                        return;
                    }
                    // An invalid number sends nothing and shows the invalid-phone message as a
                    // snackbar anchored on the phone field.
                    AppUtils appUtils2 = AppUtils.instance;
                    TextInputEditText phoneEditText = OTPLoginActivity.getPhoneEditText((OTPLoginActivity) this.target);
                    String string2 = ((OTPLoginActivity) this.target).getString(R.string.invalid_phone_no);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.invalid_phone_no)");
                    AppUtils.showSnackbarDefault(appUtils2, phoneEditText, string2, 0, null, null, 28);
                    return;
                }
                throw null;
            }
            // opens the privacy policy in the in-app web view
            Context context = (OTPLoginActivity) this.target;
            // Both web links read their address from AppConfig and differ only in which field they
            // use.
            String url = AppConfig.privacyPolicyUrl;
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        }
        // opens the terms and conditions in the in-app web view
        Context context = (OTPLoginActivity) this.target;
        String url = AppConfig.termsUrl;
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
