// Stand-in for Firebase Auth, a sign-in service that is not served here. Nobody is signed in until a
// test's own call to signIn().
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signIn(String uid) {
        currentUser = new FirebaseUser(uid);
    }

    public void signOut() {
        currentUser = null;
    }
}
