package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's signed-in user (not served by the registry): the e-service
 * program keeps a reference of this type that nothing fills, so it holds nothing.
 */
public abstract class FirebaseUser {
}
