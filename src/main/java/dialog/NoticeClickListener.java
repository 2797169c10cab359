package dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;


import lantevik.hd.wallpaper.activity.DialogActivity;

/**
 * Buttons of the notices in DialogActivity. 0: the upgrade notice's update button (the store
 * page). 4: the developer notice's button (the developer settings, to switch them off). Any other
 * code (the close icons 3, 5, 7 and the close buttons 6, 8) closes the notice and the app.
 */
public final class NoticeClickListener implements View.OnClickListener {

    public final DialogActivity activity;
    public final int action;

    public NoticeClickListener(DialogActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (NoticeDialog.current != null) {
            NoticeDialog.current.dismiss();
        }
        switch (action) {
            case 0 -> open(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            case 4 -> open(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            default -> { }
        }
        activity.finish();
    }

    private void open(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens it; the notice still closes.
        }
    }
}
