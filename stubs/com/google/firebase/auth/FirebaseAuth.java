// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not on Maven Central): no account service answers here, so nobody is signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user; null while nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** No service checks the credential, so the sign-in fails. */
    public Task<Void> signInWithCredential(GoogleAuthCredential credential) {
        return Tasks.forException(new IllegalStateException("No authentication service answers"));
    }
}
