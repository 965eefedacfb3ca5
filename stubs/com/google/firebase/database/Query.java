// Stand-in for Firebase Realtime Database's Query: orderByChild with startAt and endAt on string
// values, both ends included, ordered by that value and then by key. See README.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final String start;
    private final String end;

    Query(FirebaseDatabase database, String path, String orderBy, String start, String end) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, start, end);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderBy, start, value);
    }

    /** The listener gets the current value later on the main thread, and again after each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    DataSnapshot snapshot() {
        DatabaseReference reference = new DatabaseReference(database, path);
        Object value = database.read(path);
        if (orderBy == null || !(value instanceof Map)) {
            return new DataSnapshot(reference, value);
        }
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> entry : FirebaseDatabase.castMap(value).entrySet()) {
            String order = orderValue(entry);
            if (order != null && (start == null || order.compareTo(start) >= 0) && (end == null || order.compareTo(end) <= 0)) {
                kept.add(entry);
            }
        }
        // Sorting is stable and the entries come in key order, so equal values stay in key order.
        kept.sort((a, b) -> orderValue(a).compareTo(orderValue(b)));
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : kept) {
            ordered.put(entry.getKey(), entry.getValue());
        }
        return new DataSnapshot(reference, ordered);
    }

    private String orderValue(Map.Entry<String, Object> entry) {
        Object child = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get(orderBy) : null;
        return child instanceof String ? (String) child : null;
    }
}
