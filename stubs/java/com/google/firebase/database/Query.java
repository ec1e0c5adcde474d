// Stand-in for Firebase Realtime Database's Query: the real library cannot be had here.
package com.google.firebase.database;

import java.util.List;
import java.util.TreeMap;

/** A location with key order, an optional first key (startAt) and an optional limitToLast. */
public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    final String startKey;
    final int limitLast;

    Query(FirebaseDatabase db, List<String> path, String startKey, int limitLast) {
        this.db = db;
        this.path = path;
        this.startKey = startKey;
        this.limitLast = limitLast;
    }

    /** Children are always kept in key order here, so this only returns the same query. */
    public Query orderByKey() {
        return new Query(db, path, startKey, limitLast);
    }

    public Query startAt(String key) {
        // Firebase throws if startAt is called on a query that already has a start; here the new
        // key replaces the old one.
        return new Query(db, path, key, limitLast);
    }

    public Query limitToLast(int limit) {
        // A limit of zero or less turns the limit off here, whereas Firebase throws
        // IllegalArgumentException for it.
        return new Query(db, path, startKey, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.register(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.register(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.register(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unregister(path, listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    boolean filtered() {
        return startKey != null || limitLast > 0;
    }

    /** The children this query shows, in key order (a copy of the stored node, under the database lock). */
    TreeMap<String, Object> children(Object node) {
        TreeMap<String, Object> result = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        if (node instanceof TreeMap) {
            TreeMap<?, ?> map = (TreeMap<?, ?>) node;
            for (Object k : map.keySet()) {
                String childKey = (String) k;
                if (startKey == null || FirebaseDatabase.KEY_ORDER.compare(childKey, startKey) >= 0) {
                    result.put(childKey, map.get(k));
                }
            }
            while (limitLast > 0 && result.size() > limitLast) {
                result.pollFirstEntry();
            }
        }
        return result;
    }
}
