package app.listeners;

import android.view.View;

import java.util.ArrayList;

import config.AdConfig;
import app.download.RatingSheet;
import items.GifItem;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * Action 0 closes the screen and 1 sends a signed-out user to sign-in. 2 opens the rating sheet,
 * and 3, 4 and any other value set, share or download the current item.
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
                activity.finish();
            }
            case 1 -> {
                // For a signed-in user the tap does nothing.
                if (!activity.userManager.isLogged()) {
                    activity.apiClient.clickLogin();
                }
            }
            case 2 -> {
                // When offline, a status message is shown and no sheet opens.
                if (activity.apiClient.isNetworkConnected()) {
                    ReviewCallback reviewCallback = new ReviewCallback(activity);
                    RatingSheet ratingSheet = new RatingSheet(activity, reviewCallback);
                    // The item is looked up by the pager's current position in the shared
                    // AdConfig.wallpapers list. The pager and the list must stay in step, or get()
                    // throws for an out-of-range index.
                    ArrayList<GifItem> items = AdConfig.wallpapers;
                    ratingSheet.showRateDialog(
                            items.get(activity.viewPager.getCurrentItem()).id,
                            items.get(activity.viewPager.getCurrentItem()).rateId,
                            items.get(activity.viewPager.getCurrentItem()).voteCount,
                            "wallpaper"
                    );
                } else {
                    activity.showMessage(activity.getString(R.string.error_conn_not_found), false);
                }
            }
            case 3 -> {
                activity.requestDownload(activity.getString(R.string.message_set_wall));
            }
            case 4 -> {
                activity.requestDownload(activity.getString(R.string.action_comment));
            }
            default -> {
                activity.requestDownload(activity.getString(R.string.action_download));
            }
        }
    }
}
