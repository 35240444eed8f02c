// Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase): a
// subclass names the type to read a value as.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
