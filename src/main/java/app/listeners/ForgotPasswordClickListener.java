/*
 * Handles clicks on the forgot-password screen. Action 0 closes the activity. Any other action
 * checks that the email field is not blank and, when online, sends a "forgot_pass" request through
 * ApiRequestTask, whose result goes to CallbackHolder mode 22.
 */
package app.listeners;

import android.widget.Toast;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import app.callback.CallbackHolder;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.ForgotPasswordActivity;
import profile.net.ApiRequestTask;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordActivity activity;
    /**
     * 0 means close, and any other value means submit.
     */
    public final int action;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> activity.finish();
            default -> {
                // The text is trimmed only for this emptiness check, so input of spaces alone is
                // rejected. The request itself sends the untrimmed text.
                if (!activity.emailField.getText().toString().trim().isEmpty()){
                    if (!activity.forgotPasswordManager.isNetworkConnected()){
                        Toasty.makeText(activity, activity.getString(R.string.error_conn_not_found), Toast.LENGTH_SHORT);
                    } else {
                        // The email is the only non-empty field and sits in the eighth argument of
                        // buildRequestBody. Page 0 is passed because the request is not paged.
                        new ApiRequestTask(new CallbackHolder(activity, 22), activity.forgotPasswordManager.buildRequestBody("forgot_pass", 0,
                                "", "", "", "",
                                "", activity.emailField.getText().toString(), "", "", "",
                                "", "", null), 2).execute(null);
                    }
                } else {
                    Toasty.makeText(activity, activity.getString(R.string.err_email_empty), Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
