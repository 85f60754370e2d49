// Stand-in for Firebase Realtime Database (not served by any registry): the callback for value
// changes at a reference or query, written from the app's chat code. See Store for how it works.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
