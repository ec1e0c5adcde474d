// Stand-in for Firebase Realtime Database's DataSnapshot: the real library cannot be had here.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An immutable copy of one node: a key and a value (maps for nodes with children). */
public class DataSnapshot {
    private static final Gson gson = new Gson();
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** A HashMap for a node with children, else a String, Long, Double or Boolean; null when absent. */
    public Object getValue() {
        return plain(value);
    }

    /**
     * Maps the node onto a class by field names, as the real library maps onto a POJO: it reads no
     * Gson annotations (@SerializedName), so a child "sentTime" fills the field sentTime.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        return valueType.cast(map(plain(value), valueType));
    }

    // Objects of the app's classes are filled field by field; values, maps and lists go through Gson.
    private static Object map(Object node, Type type) {
        if (!(node instanceof Map) || !(type instanceof Class) || ((Class<?>) type).getName().startsWith("java.")) {
            return gson.fromJson(gson.toJsonTree(node), type);
        }
        Map<?, ?> map = (Map<?, ?>) node;
        try {
            Object result;
            try {
                // The real mapper demands a no-argument constructor and throws DatabaseException
                // without one, whereas here a class without one is allocated without running any
                // constructor.
                Constructor<?> constructor = ((Class<?>) type).getDeclaredConstructor();
                constructor.setAccessible(true);
                result = constructor.newInstance();
            } catch (NoSuchMethodException e) {
                result = UnsafeAllocator.create().newInstance((Class<?>) type);
            }
            for (Class<?> c = (Class<?>) type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields, private ones included, are set by name here, whereas the real mapper
                    // uses public fields and setters and honours @PropertyName and @Exclude.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && map.containsKey(field.getName())) {
                        field.setAccessible(true);
                        field.set(result, map(map.get(field.getName()), field.getGenericType()));
                    }
                }
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("Could not map onto " + type, e);
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Children come in the map's own iteration order, not sorted by key as the real
            // snapshot gives them.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }
}
