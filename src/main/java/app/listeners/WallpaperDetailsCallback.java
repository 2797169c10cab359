package app.listeners;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import config.AdConfig;
import interfaces.InterstitialCallback;
import items.GifItem;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * Receives the permission result and the wallpaper action for the details screen.
 */
public final class WallpaperDetailsCallback implements InterstitialCallback, ActivityResultCallback<Boolean> {
    public final WallpaperDetailsActivity activity;

    public WallpaperDetailsCallback(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean result) {
        // The result is expected to be a Boolean. Boolean.TRUE.equals treats null like false, so a
        // null or false result shows the write-permission error.
        Boolean isGranted = (Boolean) result;
        String message = Boolean.TRUE.equals(isGranted) ?
                "Permission granted" :
                activity.getResources().getString(R.string.error_permission_write);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(int currentPosition, String action) {
        // The action is matched against localized string resources, so callers must pass exactly
        // that text. Share and set are counted here; a download is counted once it is saved
        // (DownloadEvent). Other actions skip the marking but still reach the download call below.
        if (action.equals(activity.getString(R.string.action_comment))) {
            String actionText = activity.getString(R.string.action_comment);
            activity.updateData(activity.viewPager.getCurrentItem(), actionText);
        } else if (action.equals(activity.getString(R.string.message_set_wall))) {
            String actionText = activity.getString(R.string.message_set_wall);
            activity.updateData(activity.viewPager.getCurrentItem(), actionText);
        }

        int currentItem = activity.viewPager.getCurrentItem();
        ArrayList<GifItem> items = AdConfig.wallpapers;
        if (items != null && items.size() > currentItem) {
            activity.apiClient.startDownload(
                    items.get(currentItem).image,
                    action,
                    activity.rootLayout,
                    "wallpaper"
            );
        }
    }
}
