// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: the real library cannot be had here.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * The real class extends FirebaseAuthException and also takes an error code.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
