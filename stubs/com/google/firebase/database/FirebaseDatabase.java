// Stand-in for Firebase Realtime Database (no registry serves it here): one in-process tree of
// values for the app, with push keys, queries and live listeners, written from this project's
// callers. See README.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Query> queries = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private Object root;
    private long lastPushTime;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Keys in the order they were made: the time in milliseconds, made unique. */
    String pushKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return String.format("-%016x", lastPushTime);
    }

    /** A copy of the value at path, so that later writes leave it as it is. */
    Object read(String path) {
        return copy(at(root, keys(path)));
    }

    /** The value below node at the keys, or null where there is none. */
    static Object at(Object node, String[] keys) {
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Null removes the value; parents left empty go with it. */
    void write(String path, Object value) {
        root = put(root, keys(path), 0, copy(value));
        String written = path + "/";
        for (int i = 0; i < queries.size(); i++) {
            String listened = queries.get(i).path + "/";
            if (written.startsWith(listened) || listened.startsWith(written)) {
                deliver(queries.get(i), listeners.get(i), true);
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        queries.add(query);
        listeners.add(listener);
        deliver(query, listener, true);
    }

    /** A removed listener gets nothing more, not even a value already on its way. */
    void unlisten(Query query, ValueEventListener listener) {
        for (int i = queries.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && queries.get(i).path.equals(query.path)) {
                queries.remove(i);
                listeners.remove(i);
            }
        }
    }

    /** The current value, later on the main thread; to a live listener only while it is registered. */
    void deliver(Query query, ValueEventListener listener, boolean live) {
        DataSnapshot snapshot = query.snapshot();
        mainThread.post(() -> {
            if (!live || listeners.contains(listener)) {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll(castMap(node));
        }
        Object child = put(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.substring(1).split("/");
    }
}
