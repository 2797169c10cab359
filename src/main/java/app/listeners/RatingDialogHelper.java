package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import dialog.NoticeDialog;

import app.ui.dialog.DialogClickListener;
import lantevik.hd.wallpaper.activity.ProfileActivity;

/**
 * The buttons of the profile screen's rating dialog: 1 opens the app's store page; 0 (close icon)
 * and 2 (close button) only close the dialog.
 */
public final class RatingDialogHelper implements DialogClickListener.Actions {

    public final ProfileActivity activity;

    public RatingDialogHelper(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(int code) {
        if (NoticeDialog.current != null) {
            NoticeDialog.current.dismiss();
        }
        if (code == 1) {
            String packageName = activity.getPackageName();
            // The Play Store app if there is one, otherwise its web page.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
