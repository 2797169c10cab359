package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import dialog.NoticeDialog;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.adapter.PostAdapter;
import app.callback.CallbackHolder;
import app.ui.dialog.DialogClickListener;
import lantevik.hd.wallpaper.activity.DialogActivity;
import lantevik.hd.wallpaper.activity.ForgotPasswordActivity;
import lantevik.hd.wallpaper.activity.ProfileEditActivity;
import lantevik.hd.wallpaper.activity.SignUpActivity;

/**
 * One class for several small callbacks; kind selects the job and what target holds. 11: the
 * upgrade notice's buttons (DialogActivity). 12: the OK of the password-reset success dialog
 * (a CallbackHolder holding ForgotPasswordActivity). 13 and 14: a photo picked for the profile
 * edit and sign-up screens. 16: a native ad loaded for PostAdapter.
 */
public final class ImagePickCallback implements ActivityResultCallback, View.OnClickListener,
        NativeAd.OnNativeAdLoadedListener, DialogClickListener.Actions {

    public final Object target;
    public final int kind;

    public ImagePickCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Intent data = result.getData();
        // A cancelled picker, or one that returns no image, changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        switch (kind) {
            case 13 -> {
                ProfileEditActivity activity = (ProfileEditActivity) target;
                String path = copyToCache(activity, uri);
                if (!path.isEmpty()) {
                    // The picked photo is uploaded at once; the edit form does not send it.
                    activity.selectedImagePath = path;
                    Picasso.get().load(uri).into(activity.profileImageView);
                    activity.uploadProfile();
                }
            }
            default -> {
                SignUpActivity activity = (SignUpActivity) target;
                String path = copyToCache(activity, uri);
                if (!path.isEmpty()) {
                    // Sent with the form as image_data.
                    activity.imagePath = path;
                    Picasso.get().load(uri).into(activity.profileImage);
                }
            }
        }
    }

    /**
     * The request sends a file, so the picked content is copied into the cache folder first.
     * Returns the copy's path, or "" when the content cannot be read.
     */
    private static String copyToCache(Activity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        // Kind 12: once the reset mail is sent, OK closes the dialog and the reset screen.
        if (NoticeDialog.current != null) {
            NoticeDialog.current.dismiss();
        }
        ((ForgotPasswordActivity) ((CallbackHolder) target).target).finish();
    }

    @Override
    public void onDialogAction(int code) {
        // Kind 11: the update is optional, so both the close icon (0) and the close button (1)
        // dismiss the notice and go on to the main screen.
        if (NoticeDialog.current != null) {
            NoticeDialog.current.dismiss();
        }
        ((DialogActivity) target).goToMainActivity();
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Kind 16: the ad joins the pool and every empty ad slot (a null row) is redrawn with it.
        PostAdapter adapter = (PostAdapter) target;
        adapter.nativeAds.add(nativeAd);
        adapter.adsLoaded = true;
        for (int i = 0; i < adapter.posts.size(); i++) {
            if (adapter.posts.get(i) == null) {
                adapter.notifyItemChanged(i);
            }
        }
    }
}
