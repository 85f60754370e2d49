// Stand-in for Firebase Realtime Database (not served by any registry): an immutable copy of the
// value at a path when a listener fired. See Store.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object v = value;
        String last = key;
        for (String part : Store.split(path)) {
            v = v instanceof Map ? Store.castMap(v).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, v);
    }

    public boolean hasChildren() {
        return value instanceof Map && !Store.castMap(value).isEmpty();
    }

    public long getChildrenCount() {
        return value instanceof Map ? Store.castMap(value).size() : 0;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Entries follow TreeMap string order, so "10" precedes "9", unlike Firebase, which
            // sorts integer keys numerically first.
            for (Map.Entry<String, Object> e : Store.castMap(value).entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** The value as String, Long, Double, Boolean or Map (null when absent). */
    public Object getValue() {
        return plain(value);
    }

    /**
     * The value converted to String, a number type, Boolean, Map or Object; null when absent.
     * A value of another kind throws DatabaseException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        Object out;
        if (valueType == Object.class || valueType == Map.class) {
            out = plain(value);
            if (valueType == Map.class && !(out instanceof Map)) throw mismatch(valueType);
        } else if (valueType == String.class) {
            if (!(value instanceof String)) throw mismatch(valueType);
            out = value;
        } else if (valueType == Boolean.class || valueType == boolean.class) {
            if (!(value instanceof Boolean)) throw mismatch(valueType);
            out = value;
        } else if (value instanceof Number) {
            Number n = (Number) value;
            if (valueType == Long.class || valueType == long.class) out = n.longValue();
            else if (valueType == Integer.class || valueType == int.class) out = n.intValue();
            else if (valueType == Double.class || valueType == double.class) out = n.doubleValue();
            else if (valueType == Float.class || valueType == float.class) out = n.floatValue();
            else throw mismatch(valueType);
        } else {
            // Any other class throws here, unlike Firebase, which fills a custom class from the
            // map's fields.
            throw mismatch(valueType);
        }
        return (T) out;
    }

    private DatabaseException mismatch(Class<?> type) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static Object plain(Object v) {
        // A map always comes back as a Map, unlike Firebase, which returns a List for mostly
        // sequential integer keys.
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : Store.castMap(v).entrySet()) out.put(e.getKey(), plain(e.getValue()));
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
