/*
 * Reacts to the Firebase phone-verification flow for OTPLoginActivity. The sent, completed and
 * failed callbacks each first close the shared dialog held in AppUtils.currentDialog. When a code
 * is sent, an OtpDialog collects either the typed code or a resend request, and the verification
 * id and resend token are saved on the activity for those actions. Completed verification signs
 * in, either with a credential rebuilt from the stored id and the SMS code or with the credential
 * as given. Failures mark the phone field or show a snackbar.
 */
package app.callbacks2;

import android.app.Dialog;
import android.widget.EditText;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.OTPLoginActivity;

import app.config.AppUtils;
import app.crop.OtpDialog;
import app.callbacks3.OtpDialogListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state of its own. The verification id and resend token live on the activity so the
 * dialog's listeners and later callbacks can reach them.
 */
public final class OtpVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final OTPLoginActivity activity;

    public OtpVerificationCallbacks(OTPLoginActivity otpLoginActivity) {
        this.activity = otpLoginActivity;
    }

    /**
     * Only forwards to the base class, so a timeout leaves any open code dialog in place.
     */
    @Override
    public void onCodeAutoRetrievalTimeOut(String verificationId) {
        Intrinsics.checkNotNullParameter(verificationId, "p0");
        super.onCodeAutoRetrievalTimeOut(verificationId);
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");
        Intrinsics.checkNotNullParameter(token, "token");
        try {
            // Closing the pending dialog is best effort: any exception during the check or the
            // dismiss is swallowed, and the callback carries on.
            if (AppUtils.currentDialog != null) {
                Dialog dialog = AppUtils.currentDialog;
                Boolean isShowing = dialog != null ? dialog.isShowing() : null;
                Intrinsics.checkNotNull(isShowing);
                if (isShowing) {
                    Dialog dialog2 = AppUtils.currentDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            }
        } catch (Exception unused) {
        }
        Intrinsics.checkNotNullParameter("LoginOnCodeSent", "tag");
        // The code dialog is skipped when the activity is finishing, but the id and token are
        // still saved below.
        if (!this.activity.isFinishing()) {
            // Lets the user type the received code or ask for a new one
            new OtpDialog(this.activity, new OtpDialogListener() {
                @Override
                public void onResult(Dialog dialog, String selectedData) {
                    Intrinsics.checkNotNullParameter(selectedData, "selectedData");
                    OTPLoginActivity otpLoginActivity = OtpVerificationCallbacks.this.activity;
                    // activity.phoneNumber holds the verification id stored at the end of
                    // onCodeSent, not a phone number. This listener runs only after the user acts,
                    // and by then both fields are set even though the dialog is shown first.
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(otpLoginActivity.phoneNumber, selectedData);
                    Intrinsics.checkNotNullExpressionValue(credential, "PhoneAuthProvider.getCre\u2026toredVerificationId, otp)");
                    otpLoginActivity.signIn(credential);
                    dialog.dismiss();
                }

                @Override
                public void onResend(Dialog dialog) {
                    OTPLoginActivity otpLoginActivity = OtpVerificationCallbacks.this.activity;
                    PhoneAuthProvider.ForceResendingToken resendToken = otpLoginActivity.resendToken;
                    // A null token throws UninitializedPropertyAccessException instead of
                    // resending. After onCodeSent, the token is the one from the latest send.
                    if (resendToken == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resendToken");
                        throw null;
                    }
                    OTPLoginActivity.sendVerificationCode(otpLoginActivity, resendToken);
                    dialog.dismiss();
                }
            }).show();
        }
        // Each new send replaces the previous id and token, so the dialog and any later resend use
        // the latest pair.
        this.activity.phoneNumber = verificationId;
        this.activity.resendToken = token;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        Intrinsics.checkNotNullParameter(credential, "credential");
        try {
            if (AppUtils.currentDialog != null) {
                Dialog dialog = AppUtils.currentDialog;
                Boolean isShowing = dialog != null ? dialog.isShowing() : null;
                Intrinsics.checkNotNull(isShowing);
                if (isShowing) {
                    Dialog dialog2 = AppUtils.currentDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            }
        } catch (Exception unused) {
        }
        String message = "onVerificationCompleted:" + credential;
        Intrinsics.checkNotNullParameter("LoginOnVerificationCompleted", "tag");
        // When the SMS code was read automatically, the credential is rebuilt from the stored
        // verification id and that code, the same way the dialog does. Without a code, the given
        // credential is passed to signIn directly.
        String smsCode = credential.getSmsCode();
        if (smsCode != null) {
            Intrinsics.checkNotNullParameter("Verification", "tag");
            OTPLoginActivity otpLoginActivity = this.activity;
            PhoneAuthCredential credential2 = PhoneAuthProvider.getCredential(otpLoginActivity.phoneNumber, smsCode);
            Intrinsics.checkNotNullExpressionValue(credential2, "PhoneAuthProvider.getCre…toredVerificationId, otp)");
            otpLoginActivity.signIn(credential2);
            return;
        }
        this.activity.signIn(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        Intrinsics.checkNotNullParameter(e, "e");
        try {
            if (AppUtils.currentDialog != null) {
                Dialog dialog = AppUtils.currentDialog;
                Boolean isShowing = dialog != null ? dialog.isShowing() : null;
                Intrinsics.checkNotNull(isShowing);
                if (isShowing) {
                    Dialog dialog2 = AppUtils.currentDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            }
        } catch (Exception unused) {
        }
        String message = "onVerificationFailed:" + e.getLocalizedMessage();
        String tag = "LoginOnVerificationFailed";
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Invalid credentials are shown as the invalid phone number error on the phone field
        // itself. Quota errors get a snackbar, and any other exception only closes the dialog,
        // with nothing shown.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            EditText phoneEditText = OTPLoginActivity.getPhoneEditText(this.activity);
            String string = this.activity.getString(R.string.invalid_phone_no);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.invalid_phone_no)");
            Intrinsics.checkNotNullParameter(phoneEditText, "onWhich");
            Intrinsics.checkNotNullParameter(string, "message");
            phoneEditText.setError(string);
            return;
        }
        if (e instanceof FirebaseTooManyRequestsException) {
            AppUtils.showSnackbarDefault(AppUtils.instance, OTPLoginActivity.getPhoneEditText(this.activity), "Quota exceeded.", 0, null, null, 28);
        }
    }
}
