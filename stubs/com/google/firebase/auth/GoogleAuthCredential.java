// Stand-in for com.google.firebase.auth.GoogleAuthCredential (Firebase Authentication, not on Maven Central): a Google account's tokens for FirebaseAuth sign-in.
package com.google.firebase.auth;

public class GoogleAuthCredential {

    /** No service here reads the tokens (FirebaseAuth.signInWithCredential refuses every sign-in). */
    public GoogleAuthCredential(String idToken, String accessToken) {
    }
}
