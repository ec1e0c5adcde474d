// Stand-in for Firebase InstanceId's FirebaseInstanceId: the real library cannot be had here.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** One token per install, made here as a random UUID once per process. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        // The task is already complete here, whereas Firebase gets the token in the background.
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
