// Stand-in for the Firebase Realtime Database (a server): one in-memory tree per running application
// (as the real client keeps one per app), keyed by path, that tells each
// value listener the current value at its path, then every change at, above or below it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    private static final Map<Object, FirebaseDatabase> INSTANCES = new WeakHashMap<>();

    private final Map<String, Object> values = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private long pushed;

    public static synchronized FirebaseDatabase getInstance() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return INSTANCES.computeIfAbsent(application, key -> new FirebaseDatabase());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized String nextPushKey() {
        return String.format("-push%012d", ++pushed);
    }

    void setValue(String path, Object value) {
        List<Object[]> told = new ArrayList<>();
        synchronized (this) {
            values.remove(path);
            values.keySet().removeIf(key -> key.startsWith(path + "/") || path.startsWith(key + "/"));
            if (value != null) {
                values.put(path, value);
            }
            for (Object[] listener : listeners) {
                String at = (String) listener[0];
                if (at.equals(path) || at.startsWith(path + "/") || path.startsWith(at + "/")) {
                    told.add(listener);
                }
            }
        }
        for (Object[] listener : told) {
            tell((String) listener[0], (ValueEventListener) listener[1]);
        }
    }

    void addValueEventListener(String path, ValueEventListener listener) {
        synchronized (this) {
            listeners.add(new Object[]{path, listener});
        }
        tell(path, listener);
    }

    private void tell(String path, ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(valueAt(path)));
    }

    /** The value stored at path, or a map of the children below it, or null. */
    synchronized Object valueAt(String path) {
        if (values.containsKey(path)) {
            return values.get(path);
        }
        Map<String, Object> children = new TreeMap<>();
        for (String key : values.keySet()) {
            if (key.startsWith(path + "/")) {
                String child = key.substring(path.length() + 1).split("/")[0];
                children.put(child, valueAt(path + "/" + child));
            }
        }
        return children.isEmpty() ? null : children;
    }
}
