package app.listeners;

import android.view.View;

import java.util.ArrayList;

import config.AdConfig;
import helpers.DownloadHelper;
import items.GifItem;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * Action 0 closes the screen and 1 offers a reward ad. 2 downloads the current item, and 3, 4 and
 * any other value show a message.
 */
public final class WallpaperDetailsClickListener implements View.OnClickListener {
    public final WallpaperDetailsActivity activity;
    public final int action;

    public WallpaperDetailsClickListener(WallpaperDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                int i = WallpaperDetailsActivity.requestCode;
                activity.finish();
            }
            case 1 -> {
                // For premium users the tap does nothing.
                if (!activity.creditStore.isPremium()) {
                    activity.adHelper.showRewardAd();
                }
            }
            case 2 -> {
                // When offline, a status message is shown and no download starts.
                if (activity.adHelper.isNetworkConnected()) {
                    ReviewCallback reviewCallback = new ReviewCallback(activity);
                    DownloadHelper downloadHelper = new DownloadHelper(activity, reviewCallback);
                    // The item is looked up by the pager's current position in the shared
                    // AdConfig.items list. The pager and the list must stay in step, or get()
                    // throws for an out-of-range index.
                    ArrayList<GifItem> items = AdConfig.items;
                    downloadHelper.download(
                            items.get(activity.pager.getCurrentItem()).postId,
                            items.get(activity.pager.getCurrentItem()).reviewerName,
                            items.get(activity.pager.getCurrentItem()).reviewText,
                            "wallpaper"
                    );
                } else {
                    activity.showStatus(activity.getString(R.string.error_conn_not_found), false);
                }
            }
            case 3 -> {
                int i = WallpaperDetailsActivity.requestCode;
                activity.showMessage(activity.getString(R.string.message_set_wall));
            }
            case 4 -> {
                int i = WallpaperDetailsActivity.requestCode;
                activity.showMessage(activity.getString(R.string.action_comment));
            }
            default -> {
                int i = WallpaperDetailsActivity.requestCode;
                activity.showMessage(activity.getString(R.string.download_action));
            }
        }
    }
}
