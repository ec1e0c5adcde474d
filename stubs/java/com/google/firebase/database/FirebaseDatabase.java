// Stand-in for Firebase Realtime Database (FirebaseDatabase): the real library cannot be had here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The whole database in memory: a tree of TreeMaps (children in key order) with String, Long,
 * Double and Boolean leaves. Every write re-reads each attached query and posts what changed to
 * its listeners on the main thread.
 */
public class FirebaseDatabase {
    /** Keys that are 32-bit integers come first in number order, then the rest in string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Gson gson = new Gson();
    private static FirebaseDatabase instance = new FirebaseDatabase();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<>()).child(path);
    }

    /** There is no server to reach: reads, writes and listeners work locally either way, as they do offline. */
    public void goOnline() {
    }

    public void goOffline() {
    }

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now >>>= 6) key[i] = PUSH_CHARS.charAt((int) (now & 63));
        long n = ++pushCount;
        // The last twelve characters count the keys made in this process here, where Firebase
        // fills them with random characters.
        for (int i = 19; i >= 8; i--, n >>>= 6) key[i] = PUSH_CHARS.charAt((int) (n & 63));
        return new String(key);
    }

    synchronized void write(List<String> path, Object value) {
        Object stored = toStored(value, System.currentTimeMillis());
        if (path.isEmpty()) {
            // A leaf written at the root empties the whole database here, whereas Firebase stores
            // the leaf as the root's value.
            root = stored instanceof TreeMap ? cast(stored) : new TreeMap<>(KEY_ORDER);
        } else {
            List<TreeMap<String, Object>> parents = new ArrayList<>();
            TreeMap<String, Object> node = root;
            for (String part : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object next = node.get(part);
                if (!(next instanceof TreeMap)) {
                    next = new TreeMap<String, Object>(KEY_ORDER);
                    node.put(part, next);
                }
                node = cast(next);
            }
            String last = path.get(path.size() - 1);
            if (stored == null) node.remove(last); else node.put(last, stored);
            // nodes left without children disappear, as in the real database
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        }
        for (Registration r : new ArrayList<>(registrations)) r.update();
    }

    synchronized void register(Query query, Object listener, boolean once) {
        Registration r = new Registration(query, listener, once);
        if (!once) registrations.add(r);
        r.update();
    }

    synchronized void unregister(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.query.path.equals(path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof TreeMap)) return null;
            node = ((TreeMap<?, ?>) node).get(part);
        }
        return node;
    }

    /** Copies a value into stored form: maps become TreeMaps, lists keyed maps, objects their Gson fields. */
    private static Object toStored(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            double d = n.doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
            }
            return n.longValue();
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // The device clock gives the timestamp here, where Firebase puts in the server's time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return now;
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object child = toStored(entry.getValue(), now);
                if (child != null) node.put(String.valueOf(entry.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = toStored(item, now);
                if (child != null) node.put(String.valueOf(i), child);
                i++;
            }
            return node.isEmpty() ? null : node;
        }
        // Other objects are mapped through their Gson fields here, private ones included, whereas
        // Firebase maps public fields and getters and honours its own annotations.
        return toStored(gson.fromJson(gson.toJsonTree(value), Map.class), now);
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (Integer) (int) n : null;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> cast(Object node) {
        return (TreeMap<String, Object>) node;
    }

    /** One attached listener and what it last heard, so only changes are posted. */
    private final class Registration {
        final Query query;
        final Object listener;
        final boolean once;
        boolean active = true;
        boolean delivered;
        Object lastValue;
        TreeMap<String, Object> lastChildren = new TreeMap<>(KEY_ORDER);

        Registration(Query query, Object listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }

        /** Runs under the database lock; the listener gets copies, since writes change stored maps in place. */
        void update() {
            Object node = read(query.path);
            TreeMap<String, Object> children = query.children(node);
            // onCancelled is never called here, whereas Firebase calls it when a read is refused.
            if (listener instanceof ValueEventListener) {
                Object value = copy(query.filtered() ? (children.isEmpty() ? null : children) : node);
                if (delivered && Objects.equals(value, lastValue)) return;
                delivered = true;
                lastValue = value;
                DataSnapshot snapshot = new DataSnapshot(query.key(), value);
                post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            for (Map.Entry<String, Object> old : lastChildren.entrySet()) {
                if (!children.containsKey(old.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(old.getKey(), old.getValue());
                    post(() -> childListener.onChildRemoved(snapshot));
                }
            }
            TreeMap<String, Object> copies = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                String key = entry.getKey();
                Object value = copy(entry.getValue());
                copies.put(key, value);
                String previous = children.lowerKey(key);
                DataSnapshot snapshot = new DataSnapshot(key, value);
                if (!lastChildren.containsKey(key)) {
                    post(() -> childListener.onChildAdded(snapshot, previous));
                } else if (!lastChildren.get(key).equals(value)) {
                    post(() -> childListener.onChildChanged(snapshot, previous));
                }
            }
            lastChildren = copies;
        }

        private void post(Runnable event) {
            main.post(() -> {
                if (active) event.run();
            });
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) return node;
        TreeMap<String, Object> result = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : cast(node).entrySet()) {
            result.put(entry.getKey(), copy(entry.getValue()));
        }
        return result;
    }
}
