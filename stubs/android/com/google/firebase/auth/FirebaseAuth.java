package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth (not served by the registry): the e-service program only obtains
 * the instance (it signs in through its own server), so this holds nothing.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
