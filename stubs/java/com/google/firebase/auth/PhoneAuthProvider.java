// Stand-in for Firebase Auth's PhoneAuthProvider: the real library cannot be had here.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * "Sends" a random 6-digit code for each verification (no SMS leaves the device) and tells the
 * callbacks on the main thread. A test reads the code with {@link #lastSentCode()}.
 */
public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static String lastSentCode;

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** For tests: the code sent by the latest verifyPhoneNumber call, or null. */
    public static synchronized String lastSentCode() {
        return lastSentCode;
    }

    static synchronized boolean checkCode(String verificationId, String code) {
        String sent = verificationId == null ? null : sentCodes.get(verificationId);
        return sent != null && sent.equals(code);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        Handler main = new Handler(Looper.getMainLooper());
        // A local format check only, whereas the real number check is done by the server.
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{7,15}")) {
            main.post(() -> callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (PhoneAuthProvider.class) {
            sentCodes.put(verificationId, code);
            lastSentCode = code;
        }
        ForceResendingToken newToken = new ForceResendingToken();
        // The timeout, activity and token are ignored, and onVerificationCompleted and
        // onCodeAutoRetrievalTimeOut are never called, unlike the real provider, which may verify
        // at once or auto-retrieve the SMS.
        main.post(() -> callbacks.onCodeSent(verificationId, newToken));
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
