/*
 * Handles clicks on the profile edit screen, and the action code fixed at construction decides
 * what a click does. Code 0 closes the screen, and code 1 opens an image picker whose result goes
 * to the activity's imagePickerLauncher. Any other code validates the form and sends an
 * edit_profile request. Validation stops at the first failing field, shows its error and focuses
 * it, and the request goes out only when every check passes and the network is connected.
 */
package app.listeners;

import android.widget.Toast;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import profile.net.ApiRequestTask;
import app.callback.CallbackHolder;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.ProfileEditActivity;

public final class ProfileEditClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileEditActivity activity;

    public ProfileEditClickListener(ProfileEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProfileEditActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // API 33 and above have the system photo picker, ACTION_PICK_IMAGES. Older
                // versions fall back to a GET_CONTENT chooser limited to image MIME types.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.imagePickerLauncher.launch(new Intent(MediaStore.ACTION_PICK_IMAGES));
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    activity.imagePickerLauncher.launch(Intent.createChooser(intent, activity.getString(R.string.select_image)));
                    return;
                }
            default:
                // Errors left from a previous click are cleared on the name, email and confirm
                // fields before checking again.
                activity.nameInput.setError(null);
                activity.emailInput.setError(null);
                activity.newPasswordInput.setError(null);
                Boolean isValid;

                if (activity.nameInput.getText().toString().trim().isEmpty()) {
                    activity.nameInput.setError(activity.getString(R.string.error_field_required));
                    activity.nameInput.requestFocus();
                    isValid = false;
                } else if (activity.emailInput.getText().toString().trim().isEmpty()) {
                    activity.emailInput.setError(activity.getString(R.string.please_enter_email));
                    activity.emailInput.requestFocus();
                    isValid = false;
                } else if (activity.passwordInput.getText().toString().endsWith(" ")) {
                    activity.passwordInput.setError(activity.getString(R.string.error_invalid_password));
                    activity.passwordInput.requestFocus();
                    isValid = false;
                } else if (!activity.passwordInput.getText().toString().trim().equals(activity.newPasswordInput.getText().toString().trim())) {
                    activity.newPasswordInput.setError(activity.getString(R.string.err_password_match));
                    activity.newPasswordInput.requestFocus();
                    isValid = false;
                } else {
                    isValid = true;
                }

                if (isValid) {
                    if (activity.apiClient.isNetworkConnected()) {

                        // The request carries the stored user id with the name, email, mobile and
                        // password as typed, untrimmed. A CallbackHolder with code 27 receives the
                        // result.
                        new ApiRequestTask(new CallbackHolder(activity, 27),
                                activity.apiClient.buildRequestBody("edit_profile",
                                        0, "", "",
                                        "", activity.creditStore.getUserId(),
                                        activity.nameInput.getText().toString(),
                                        activity.emailInput.getText().toString(),
                                        activity.mobileInput.getText().toString(),
                                        "", activity.passwordInput.getText().toString(), "",
                                        "", null), 2).execute(null);

                    } else {
                        Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                    }
                }
                return;
        }
    }
}
