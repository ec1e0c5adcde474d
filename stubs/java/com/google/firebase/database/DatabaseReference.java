// Stand-in for Firebase Realtime Database's DatabaseReference: the real library cannot be had here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, 0);
    }

    /** A path below this one; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(db, childPath);
    }

    /** A child with a new unique key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    public String getKey() {
        return key();
    }

    /** Stores the value (null removes the node); listeners hear of it on the main thread. */
    public Task<Void> setValue(Object value) {
        db.write(path, value);
        // The task is already complete when it is returned here, whereas Firebase completes it
        // only once the server has accepted the write.
        return Tasks.forResult(null);
    }
}
