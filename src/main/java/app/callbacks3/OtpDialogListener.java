package app.callbacks3;

import android.app.Dialog;

/**
 * Both methods are abstract, so every subclass must handle both a result and a resend.
 */
public abstract class OtpDialogListener {
    public abstract void onResult(Dialog dialog, String otpString);
    public abstract void onResend(Dialog dialog);
}
