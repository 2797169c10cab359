/*
 * Carries Google sign-in through Firebase in two steps. As an activity-result callback, it reads
 * the Google account from the returned intent, turns its ID token into a GoogleAuthCredential and
 * signs in to firebaseAuth. It registers a new instance of itself as the completion listener, and
 * onComplete then takes the Firebase user and registers it with the app's server. Each failed step
 * shows a short toast.
 */
package app.listeners;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.nemosofts.material.Toasty;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;

import profile.net.AuthTask;
import app.dispatch.CallbackAdapter;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.SignInActivity;

public final class SignInResultHandler implements ActivityResultCallback, OnCompleteListener {

    public final SignInActivity activity;

    public SignInResultHandler(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        SignInActivity signInActivity = this.activity;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                try {
                    // getResult throws if the Google task failed, and the catch below turns that
                    // into the login-failed toast.
                    GoogleAuthCredential googleAuthCredential = new GoogleAuthCredential(((GoogleSignInAccount) GoogleSignIn.getSignedInAccountFromIntent(intent).getResult()).getIdToken(), null);

                    // Passing the activity ties the listener to its lifecycle, so the listener is
                    // removed if the activity stops before sign-in finishes.
                    signInActivity.firebaseAuth.signInWithCredential(googleAuthCredential)
                            .addOnCompleteListener(signInActivity, new SignInResultHandler(signInActivity));
                } catch (Exception ignore) {
                    Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_login_failed), Toast.LENGTH_SHORT);
                }
            } else {
                // A RESULT_OK with no data gets the same login-failed message as a non-OK result
                // below.
                Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_login_failed), Toast.LENGTH_SHORT);
            }
        } else {
            Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_login_failed), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onComplete(Task task) {
        SignInActivity signInActivity = this.activity;
        if (task.isSuccessful()) {
            FirebaseUser firebaseUser = signInActivity.firebaseAuth.getCurrentUser();
            if (firebaseUser != null) {
                // Name, email and uid come from the signed-in Firebase user; name and email may be
                // null and are passed on unchanged.
                String name = firebaseUser.getDisplayName();
                String email = firebaseUser.getEmail();
                String uid = firebaseUser.getUid();

                // Registering with the server also needs a network. The account is sent with login
                // type Google, and CallbackAdapter kind 26 is passed for the result.
                if (!signInActivity.apiClient.isNetworkConnected()) {
                    Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                } else {

                    new AuthTask(new CallbackAdapter(signInActivity, 26),
                            signInActivity.apiClient.buildRequestBody("user_register", 0, "", "", "",
                                    "", name, email, "", "", "", uid, "Google", null)).execute(null);
                }
            } else {
                // A missing user and a failed task both show the same fixed message, not a string
                // resource.
                Toasty.makeText(signInActivity, "Failed to Sign IN", Toast.LENGTH_SHORT);
            }
        } else {
            Toasty.makeText(signInActivity, "Failed to Sign IN", Toast.LENGTH_SHORT);
        }
    }

}
