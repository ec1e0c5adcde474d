// Stand-in for Firebase's FirebaseException (firebase-common): the real library cannot be had here.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
