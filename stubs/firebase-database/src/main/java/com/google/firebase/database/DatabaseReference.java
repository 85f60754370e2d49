// Stand-in for Firebase Realtime Database (not served by any registry): a path in the in-memory
// store that can be written. See Store.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(Store store, List<String> path) {
        super(store, path, 0);
    }

    /** The last path segment, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        List<String> full = new ArrayList<>(path);
        full.addAll(Store.split(pathString));
        return new DatabaseReference(store, Collections.unmodifiableList(full));
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(Store.nextPushKey());
    }

    /** Replaces the value here; null deletes it. The task completes once the value is stored. */
    public Task<Void> setValue(Object value) {
        try {
            store.set(path, value);
            return Tasks.forResult(null);
        } catch (DatabaseException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Runs the handler on the value here and stores its result unless it aborts; see Store.transact. */
    public void runTransaction(Transaction.Handler handler) {
        store.transact(path, handler);
    }
}
