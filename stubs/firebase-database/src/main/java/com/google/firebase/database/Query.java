// Stand-in for Firebase Realtime Database (not served by any registry): a read of a path,
// optionally ordered by key and cut to its last children. See Store.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final Store store;
    final List<String> path;
    final int limitLast;

    Query(Store store, List<String> path, int limitLast) {
        this.store = store;
        this.path = path;
        this.limitLast = limitLast;
    }

    /** Children are always in key order here, so this only returns the same read. */
    public Query orderByKey() {
        return new Query(store, path, limitLast);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer");
        return new Query(store, path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        store.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        store.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        store.removeListener(listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(store, path);
    }
}
