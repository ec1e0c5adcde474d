// Stand-in for Firebase's FirebaseTooManyRequestsException (firebase-common): the real library cannot be had here.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
