// Stand-in for Firebase Realtime Database (not served by any registry): placeholders the store
// replaces when a value is written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    /** Written in place of a value, it becomes the write's time in epoch milliseconds. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
