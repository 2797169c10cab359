/*
 * Handles every tap on the sign-up screen through an action code: choosing gender, closing,
 * opening the terms or privacy pages, picking a profile photo, and submitting the form. Submission
 * checks the fields in a fixed order and stops at the first failure, marking that field. When
 * online, it then builds a multipart "user_register" request through the activity's apiClient and
 * runs it in an AuthTask, whose result goes to a CallbackHolder made with the activity and code
 * 29. Gender and imagePath are read from activity fields that earlier taps and the image picker
 * set.
 */
package app.listeners;

import android.widget.Toast;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import java.io.File;

import app.callback.CallbackHolder;
import app.network.Utils;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.SignUpActivity;
import lantevik.hd.wallpaper.activity.WebActivity;
import okhttp3.MultipartBody;
import profile.net.AuthTask;

public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpActivity activity;
    public final int action;

    public SignUpClickListener(SignUpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // The gender choice is only stored here. The submit branch rejects an empty gender.
            case 0 -> activity.gender = "Male";

            case 1 -> activity.gender = "Female";

            case 2 -> {
                activity.finish();
            }

            case 3 -> {
                Intent intent = new Intent(activity, WebActivity.class);
                // The server's data.php picks the page from the query string. The title shown is
                // the localized menu label.
                intent.putExtra("web_url", Utils.serverUrl + "data.php?terms");
                intent.putExtra("page_title", activity.getResources().getString(R.string.menu_terms));
                activity.startActivity(intent);
            }

            case 4 -> {
                Intent intent = new Intent(activity, WebActivity.class);
                // The same pattern as the terms page, with the privacy_policy query.
                intent.putExtra("web_url", Utils.serverUrl + "data.php?privacy_policy");
                intent.putExtra("page_title", activity.getResources().getString(R.string.menu_privacy_policy));
                activity.startActivity(intent);
            }

            case 5 -> { // Set Profile Photo
                // From API 33 the system photo picker is used, which needs no storage permission.
                // Older versions use a GET_CONTENT chooser limited to image types. Both go through
                // the same launcher, so its result callback receives either kind of result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    activity.imagePickerLauncher.launch(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    Intent choose = Intent.createChooser(intent, activity.getString(R.string.title_select_photo));
                    activity.imagePickerLauncher.launch(choose);
                }
            }
            default -> { // sign_up
                // Validate the form fields before registering
                Boolean isCheck;
                // Checks run in this order: email empty, email shape, name, phone, password empty,
                // password trailing space, confirmation empty, match, gender. Only the first
                // failure is reported and focused.
                if (activity.emailInput.getText().toString().trim().isEmpty()) {
                    activity.emailInput.setError(activity.getResources().getString(R.string.err_email_empty));
                    activity.emailInput.requestFocus();
                    isCheck = Boolean.FALSE;
                } else {
                    String emailText = activity.emailInput.getText().toString();
                    // The shape test needs only an "@" and no space, so "a@b" passes while
                    // "ab.com" fails. This text is not trimmed, so " a@b" gets past the empty
                    // check but fails here.
                    if (emailText.contains("@") && !emailText.contains(" ")) {
                        if (activity.nameInput.getText().toString().trim().isEmpty()) {
                            activity.nameInput.setError(activity.getResources().getString(R.string.err_name_empty));
                            activity.nameInput.requestFocus();
                            isCheck = Boolean.FALSE;
                        } else if (activity.phoneInput.getText().toString().trim().isEmpty()) {
                            activity.phoneInput.setError(activity.getResources().getString(R.string.err_phone_empty));
                            activity.phoneInput.requestFocus();
                            isCheck = Boolean.FALSE;
                        } else if (activity.passwordInput.getText().toString().isEmpty()) {
                            activity.passwordInput.setError(activity.getResources().getString(R.string.err_password_empty));
                            activity.passwordInput.requestFocus();
                            isCheck = Boolean.FALSE;
                        } else if (activity.passwordInput.getText().toString().endsWith(" ")) {
                            activity.passwordInput.setError(activity.getResources().getString(R.string.err_password_space));
                            activity.passwordInput.requestFocus();
                            isCheck = Boolean.FALSE;
                        } else if (activity.confirmPasswordInput.getText().toString().isEmpty()) {
                            activity.confirmPasswordInput.setError(activity.getResources().getString(R.string.err_confirm_password));
                            activity.confirmPasswordInput.requestFocus();
                            isCheck = Boolean.FALSE;
                        } else if (!activity.passwordInput.getText().toString().equals(activity.confirmPasswordInput.getText().toString())) {
                            activity.confirmPasswordInput.setError(activity.getResources().getString(R.string.err_password_match));
                            activity.confirmPasswordInput.requestFocus();
                            isCheck = Boolean.FALSE;
                        } else if (activity.gender.isEmpty()) {
                            // Gender has no input field to mark, so the error goes through Toasty
                            // and focus is not moved.
                            Toasty.makeText(activity, activity.getResources().getString(R.string.err_gender), Toast.LENGTH_SHORT);
                            isCheck = Boolean.FALSE;
                        } else {
                            isCheck = Boolean.TRUE;
                        }
                    } else {
                        activity.emailInput.setError(activity.getString(R.string.err_email_invalid));
                        activity.emailInput.requestFocus();
                        isCheck = Boolean.FALSE;
                    }
                }
                // Every branch above assigns isCheck, so unboxing it never meets null.
                if (isCheck) {
                    if (activity.apiClient.isNetworkConnected()) {

                        MultipartBody body;
                        // With no picked image the request carries null for the file; otherwise
                        // imagePath is sent as a File. The confirmation text is sent as the
                        // password, which is valid only because validation made it equal to
                        // passwordInput.
                        if (activity.imagePath.isEmpty()) {
                            body = activity.apiClient.buildRequestBody(
                                    "user_register",
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    activity.nameInput.getText().toString(),
                                    activity.emailInput.getText().toString(),
                                    activity.phoneInput.getText().toString(),
                                    activity.gender,
                                    activity.confirmPasswordInput.getText().toString(),
                                    "",
                                    "Normal",
                                    null
                            );
                        } else {
                            body = activity.apiClient.buildRequestBody(
                                    "user_register",
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    activity.nameInput.getText().toString(),
                                    activity.emailInput.getText().toString(),
                                    activity.phoneInput.getText().toString(),
                                    activity.gender,
                                    activity.confirmPasswordInput.getText().toString(),
                                    "",
                                    "Normal",
                                    new File(activity.imagePath)
                            );
                        }
                        // Everything the task needs is given through its constructor, and execute
                        // passes no further input.
                        AuthTask signUpTask = new AuthTask(new CallbackHolder(activity, 29), body);
                        signUpTask.execute(null);
                    } else {
                        // When offline nothing is sent, and the filled form stays as it is.
                        Toasty.makeText(activity, activity.getResources().getString(R.string.error_conn_not_found), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }
}
