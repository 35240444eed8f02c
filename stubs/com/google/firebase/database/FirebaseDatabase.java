// Replacement for the Firebase Realtime Database server, which is not served here: the values live in
// this process's memory, as JSON, one per path.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, DatabaseReference> references = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * Paths don't nest, unlike Firebase, where a parent's value holds its children's.
     */
    public synchronized DatabaseReference getReference(String path) {
        DatabaseReference reference = references.get(path);
        if (reference == null) {
            reference = new DatabaseReference();
            references.put(path, reference);
        }
        return reference;
    }
}
