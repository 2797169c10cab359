package app.listeners;

import android.widget.Toast;

import java.util.ArrayList;

import config.AdConfig;
import interfaces.InterstitialCallback;
import items.GifItem;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;
import results.ActivityResultListener;

/**
 * Receives the permission result and the wallpaper action for the details screen.
 */
public final class WallpaperDetailsCallback implements InterstitialCallback, ActivityResultListener {
    public final WallpaperDetailsActivity activity;

    public WallpaperDetailsCallback(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(Object result) {
        // The result is expected to be a Boolean. Boolean.TRUE.equals treats null like false, so a
        // null or false result shows the write-permission error.
        Boolean isGranted = (Boolean) result;
        int requestCode = WallpaperDetailsActivity.requestCode;
        String message = Boolean.TRUE.equals(isGranted) ?
                "Permission granted" :
                activity.getResources().getString(R.string.error_permission_write);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(int currentPosition, String action) {
        int i = WallpaperDetailsActivity.requestCode;
        // The action is matched against localized string resources, so callers must pass exactly
        // that text. Other actions skip the marking but still reach the download call below.
        if (action.equals(activity.getString(R.string.download_action))) {
            String txt_toast = activity.getString(R.string.download_action);
            activity.markItem(activity.pager.getCurrentItem(), txt_toast);
        } else if (action.equals(activity.getString(R.string.message_set_wall))) {
            String txt_toast = activity.getString(R.string.message_set_wall);
            activity.markItem(activity.pager.getCurrentItem(), txt_toast);
        }

        int currentItem = activity.pager.getCurrentItem();
        ArrayList<GifItem> items = AdConfig.items;
        if (items != null && items.size() > currentItem - 1) {
            activity.adHelper.startDownload(
                    items.get(currentItem).itemId,
                    action,
                    activity.sourceId,
                    "wallpaper"
            );
        }
    }
}
