// Stand-in for Firebase Realtime Database (not served by any registry). The whole database is a
// tree of maps held in memory: writes replace the value at a path (ServerValue.TIMESTAMP becomes
// the write time, an empty value deletes), and every value listener whose path lies above, at or
// below the written path gets a fresh snapshot on the main thread, as it does once when added.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {
    private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static long lastPushStamp;

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        if (path == null) return parts;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (!validKey(part)) throw new DatabaseException("Invalid path segment: " + part);
            parts.add(part);
        }
        return Collections.unmodifiableList(parts);
    }

    private static boolean validKey(String key) {
        if (key.isEmpty()) return false;
        for (char c : key.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f) return false;
        }
        return true;
    }

    /** Keys that sort in creation order: the time in microseconds, base 36, fixed width. */
    static synchronized String nextPushKey() {
        // Keys are a dash and twelve base-36 digits with no random part, unlike Firebase's
        // twenty-character push IDs, whose last twelve characters are random.
        long stamp = Math.max(System.currentTimeMillis() * 1000L, lastPushStamp + 1);
        lastPushStamp = stamp;
        char[] out = new char[12];
        for (int i = out.length - 1; i >= 0; i--) {
            out[i] = KEY_CHARS.charAt((int) (stamp % 36));
            stamp /= 36;
        }
        return "-" + new String(out);
    }

    synchronized void set(List<String> path, Object value) {
        Object normalized = normalize(value, System.currentTimeMillis());
        if (path.isEmpty()) {
            root.clear();
            if (normalized instanceof Map) root.putAll(castMap(normalized));
            else if (normalized != null) throw new DatabaseException("Only a map can be written at the root");
        } else {
            TreeMap<String, Object> parent = root;
            List<TreeMap<String, Object>> chain = new ArrayList<>();
            for (String part : path.subList(0, path.size() - 1)) {
                chain.add(parent);
                Object next = parent.get(part);
                if (!(next instanceof TreeMap)) {
                    if (normalized == null) return;
                    next = new TreeMap<String, Object>();
                    parent.put(part, next);
                }
                parent = castMap(next);
            }
            String last = path.get(path.size() - 1);
            if (normalized == null) parent.remove(last);
            else parent.put(last, normalized);
            // Maps left empty by a delete disappear, as missing and empty are the same value.
            for (int i = path.size() - 2; i >= 0 && parent.isEmpty(); i--) {
                chain.get(i).remove(path.get(i));
                parent = chain.get(i);
            }
        }
        // Every listener on an overlapping path is called, even when a write leaves its value
        // unchanged, unlike Firebase, which raises a value event only when the data at that path
        // changes.
        for (Registration r : registrations) {
            if (overlaps(r.query.path, path)) deliver(r);
        }
    }

    /**
     * The handler sees the value at the path and, unless it aborts, its value is stored, with no
     * write in between; onComplete follows on the main thread.
     */
    void transact(List<String> path, final Transaction.Handler handler) {
        final DataSnapshot snapshot;
        final boolean committed;
        synchronized (this) {
            // The handler runs once, on the caller's thread, against the stored value, unlike
            // Firebase, which may call it several times, first with a cached value that can be
            // null.
            Transaction.Result result = handler.doTransaction(new MutableData(snapshot(new Query(this, path, 0)).getValue()));
            committed = result.isSuccess();
            if (committed) set(path, result.data.getValue());
            snapshot = snapshot(new Query(this, path, 0));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The error passed is always null here, whereas Firebase passes a DatabaseError
                // when the transaction fails.
                handler.onComplete(null, committed, snapshot);
            }
        });
    }

    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener, once);
        if (!once) registrations.add(r);
        deliver(r);
    }

    synchronized void removeListener(ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) it.remove();
        }
    }

    private void deliver(final Registration r) {
        final DataSnapshot snapshot = snapshot(r.query);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean active;
                synchronized (Store.this) {
                    active = r.once || registrations.contains(r);
                }
                if (active) r.listener.onDataChange(snapshot);
            }
        });
    }

    private DataSnapshot snapshot(Query query) {
        Object value = root;
        for (String part : query.path) {
            value = value instanceof Map ? castMap(value).get(part) : null;
        }
        value = copy(value);
        if (value instanceof TreeMap && query.limitLast > 0) {
            TreeMap<String, Object> map = castMap(value);
            while (map.size() > query.limitLast) map.pollFirstEntry();
        }
        String key = query.path.isEmpty() ? null : query.path.get(query.path.size() - 1);
        return new DataSnapshot(key, value);
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> castMap(Object value) {
        return (TreeMap<String, Object>) value;
    }

    static Object copy(Object value) {
        if (!(value instanceof TreeMap)) return value;
        TreeMap<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : castMap(value).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    /** The stored form of a written value: maps as sorted maps, whole numbers as Long, other numbers as Double. */
    private static Object normalize(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // A whole Double such as 3.0 stays a Double here, unlike Firebase, which reads it back as
        // the Long 3.
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return now;
            TreeMap<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = String.valueOf(e.getKey());
                if (!validKey(key)) throw new DatabaseException("Invalid key: " + key);
                Object v = normalize(e.getValue(), now);
                if (v != null) out.put(key, v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof List) {
            TreeMap<String, Object> out = new TreeMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object v = normalize(list.get(i), now);
                if (v != null) out.put(String.valueOf(i), v);
            }
            return out.isEmpty() ? null : out;
        }
        throw new DatabaseException("Cannot store a value of type " + value.getClass().getName());
    }
}
