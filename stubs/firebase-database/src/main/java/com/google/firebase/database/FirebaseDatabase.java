// Stand-in for Firebase Realtime Database (not served by any registry): one in-memory database
// per URL, shared by everything in the process. Nothing is kept on disk or sent anywhere.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final String DEFAULT_URL = "default";
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final Store store = new Store();
    private boolean persistenceEnabled;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase db = INSTANCES.get(url);
        if (db == null) {
            db = new FirebaseDatabase();
            INSTANCES.put(url, db);
        }
        return db;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    /** Recorded only: this stand-in keeps data in memory in either case. */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(store, Store.split(""));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(store, Store.split(path));
    }
}
