// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not on Maven Central): no account service answers here, so nobody is signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** The signed-in user (getCurrentUser()); null while nobody is signed in. */
    public FirebaseUser f;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void signOut() {
        f = null;
    }

    /** signOut() under its other name. */
    public void d() {
        signOut();
    }

    /** Sign-in with a credential (signInWithCredential): no service checks it, so it fails. */
    public Task<Void> c(GoogleAuthCredential credential) {
        return Tasks.forException(new IllegalStateException("No authentication service answers"));
    }
}
