/*
 * Stand-in for a location in the realtime database (see FirebaseDatabase): only the members the
 * app calls. Each write is kept in memory under its full path and logged as "<path> = <value>".
 */
package com.google.firebase.database;

import android.util.Log;

import java.util.UUID;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        database.values.put(path, value);
        Log.i("FirebaseDatabase", path + " = " + value);
    }
}
