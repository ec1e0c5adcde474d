// Stand-in for Firebase App (com.google.firebase:firebase-common): the real library cannot be had here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // Never null here, while the real call returns null when no Firebase options are
            // found.
            instance = new FirebaseApp();
        }
        return instance;
    }
}
