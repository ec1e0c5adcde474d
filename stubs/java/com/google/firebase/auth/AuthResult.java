// Stand-in for Firebase Auth's AuthResult: the real library cannot be had here.
package com.google.firebase.auth;

/** The result of a successful sign-in: the phone credential that was accepted. */
public class AuthResult {
    /**
     * A public field here, whereas the real AuthResult is an interface with getters.
     */
    public final PhoneAuthCredential credential;

    AuthResult(PhoneAuthCredential credential) {
        this.credential = credential;
    }
}
