// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication, not on Maven Central): a signed-in user.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getDisplayName();

    public abstract String getEmail();

    /** The user's id. */
    public abstract String getUid();
}
