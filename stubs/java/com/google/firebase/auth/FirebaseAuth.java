// Stand-in for Firebase Auth's FirebaseAuth (phone sign-in only): the real library cannot be had here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Accepts a phone credential only when its code equals the code PhoneAuthProvider sent for its id. */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private AuthResult signedIn;

    public static FirebaseAuth getInstance() {
        // No FirebaseApp is needed here, whereas the real getInstance throws IllegalStateException
        // when no default app exists.
        return instance;
    }

    public synchronized Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (credential != null && PhoneAuthProvider.checkCode(credential.verificationId, credential.getSmsCode())) {
            signedIn = new AuthResult(credential);
            source.setResult(signedIn);
        } else {
            source.setException(new FirebaseAuthInvalidCredentialsException("The sms verification code is invalid."));
        }
        return source.getTask();
    }

    public synchronized void signOut() {
        signedIn = null;
    }
}
