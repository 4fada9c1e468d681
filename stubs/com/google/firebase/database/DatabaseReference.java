// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served): a path in the
// Realtime Database. No database server is reachable here, so a write fails with an error the callers' failure
// listeners receive.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void keepSynced(boolean keepSynced) {
    }

    public Task<Void> setValue(Object value) {
        return Tasks.forException(new IOException("Realtime Database not reachable: " + path));
    }
}
