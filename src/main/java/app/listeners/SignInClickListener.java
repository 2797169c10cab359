/*
 * Handles the sign-in screen's clicks by action code. Code 0 toggles the remember checkbox, 1
 * validates and sends an email login, 2 opens sign-up, 3 skips sign-in, 4 opens password recovery,
 * and any other code starts Google sign-in. Email login and Google sign-in both check the network
 * first and show a toast instead when offline. The Google sign-in intent is launched through
 * googleSignInLauncher.
 */
package app.listeners;

import android.widget.Toast;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.nemosofts.material.SmoothCheckBox;
import androidx.nemosofts.material.Toasty;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import profile.net.LoginRequestTask;
import app.callback.CallbackHolder;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.ForgotPasswordActivity;
import lantevik.hd.wallpaper.activity.SignInActivity;
import lantevik.hd.wallpaper.activity.SignUpActivity;
import adlisteners.CreditStore;

public final class SignInClickListener implements View.OnClickListener {

    public final int action;
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity signInActivity, int action) {
        this.action = action;
        this.activity = signInActivity;
    }

    @Override
    public final void onClick(View v) {
        SignInActivity signInActivity = this.activity;
        Intent intent;
        switch (action) {
            case 0:
                SmoothCheckBox smoothCheckBox = signInActivity.rememberCheckBox;
                smoothCheckBox.setChecked(!smoothCheckBox.isChecked());
                return;
            case 1:
                signInActivity.emailInput.setError(null);
                signInActivity.passwordInput.setError(null);
                String email = signInActivity.emailInput.getText().toString();
                // All checks run rather than stopping at the first, so several fields can show
                // errors at once, and focusView ends up on the last field flagged.
                boolean error = false;
                View focusView = null;

                if (TextUtils.isEmpty(signInActivity.passwordInput.getText().toString())) {
                    signInActivity.passwordInput.setError(signInActivity.getString(R.string.error_field_required));
                    focusView = signInActivity.passwordInput;
                    error = true;
                }

                // This cannot overlap with the empty check above, since an empty string has no
                // trailing space.
                if (signInActivity.passwordInput.getText().toString().endsWith(" ")) {
                    signInActivity.passwordInput.setError(signInActivity.getString(R.string.error_invalid_password));
                    focusView = signInActivity.passwordInput;
                    error = true;
                }

                // Email is checked after password, so its error takes focus: with both fields
                // empty, both show an error and the email field is focused.
                if (TextUtils.isEmpty(email)) {
                    signInActivity.emailInput.setError(signInActivity.getString(R.string.error_field_required));
                    focusView = signInActivity.emailInput;
                    error = true;
                } else if (!email.contains("@") || email.contains(" ")) {
                    signInActivity.emailInput.setError(signInActivity.getString(R.string.error_invalid_email));
                    focusView = signInActivity.emailInput;
                    error = true;
                }

                if (error) {
                    focusView.requestFocus();
                } else if (!signInActivity.apiClient.isNetworkConnected()) {
                    Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                } else {

                    // The typed email and password go untrimmed into a user_login body with login
                    // type Normal. A CallbackHolder with code 28 receives the result.
                    new LoginRequestTask(new CallbackHolder(signInActivity, 28),
                            signInActivity.apiClient.buildRequestBody("user_login",
                                    0, "", "", "",
                                    "", "", signInActivity.emailInput.getText().toString(),
                                    "", "", signInActivity.passwordInput.getText().toString(),
                                    "", "Normal", null)).execute(null);
                }
                return;
            case 2:
                intent = new Intent(signInActivity, SignUpActivity.class);
                // CLEAR_TOP reuses an existing sign-up activity in the task and finishes the
                // activities above it, instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                signInActivity.startActivity(intent);
                return;
            case 3:
                // Skipping sign-in stores firstopen as false before opening the main screen; apply
                // writes the change asynchronously.
                CreditStore sessionManager = signInActivity.creditStore;
                ((SharedPreferences.Editor) sessionManager.editor).putBoolean("firstopen", false);
                ((SharedPreferences.Editor) sessionManager.editor).apply();
                signInActivity.openMainActivity();
                return;
            case 4:
                signInActivity.startActivity(new Intent(signInActivity, ForgotPasswordActivity.class));
                return;
            default:
                if (!signInActivity.apiClient.isNetworkConnected()) {
                    Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                    return;
                }

                // Requests an ID token, with the css_project_id_key string as the server client
                // ID, together with the email scope.
                intent = GoogleSignIn.getClient(signInActivity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(signInActivity.getString(R.string.css_project_id_key)).requestEmail().build()).getSignInIntent();
                signInActivity.googleSignInLauncher.launch(intent);
        }
    }
}
