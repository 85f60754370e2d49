// Stand-in for Firebase Realtime Database (not served by any registry): the value a transaction
// handler reads and replaces. See Store.transact.
package com.google.firebase.database;

public class MutableData {
    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    /** The value as String, Long, Double, Boolean or Map (null when absent). */
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
