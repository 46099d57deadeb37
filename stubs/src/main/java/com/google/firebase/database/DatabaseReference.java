// Stand-in for the Firebase Realtime Database (a server): a path in the tree.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** A child under a new key that sorts after every earlier one. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public void setValue(Object value) {
        database.setValue(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueEventListener(path, listener);
        return listener;
    }
}
