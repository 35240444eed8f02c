// Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase); it never
// fails, so nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
