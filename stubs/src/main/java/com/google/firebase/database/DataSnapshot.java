// Stand-in for the Firebase Realtime Database (a server): the value at a path when a listener is told.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
