/*
 * Handles the buttons on the GIF details screen, acting on whatever GIF the pager currently shows.
 */
package app.listeners;

import android.view.View;

import app.download.RatingSheet;
import config.AdConfig;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

/**
 * One listener serves several buttons, and the action code picks the behaviour. 0 closes, 1 opens
 * login, 2 rates, 3 downloads, 4 shares and above sets as live wallpaper.
 */
public final class GifDetailsClickListener implements View.OnClickListener {

    public final GIFDetailsActivity activity;
    public final int action;

    public GifDetailsClickListener(GIFDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> activity.finish();
            case 1 -> {
                // If the user is already logged in, the login button does nothing.
                if (!activity.userManager.isLogged()) {
                    activity.apiClient.clickLogin();
                }
            }
            case 2 -> {
                if (activity.apiClient.isNetworkConnected()){
                    // The rating sheet reports to GifDetailsRewardCallbacks, which writes the new
                    // rating back into AdConfig.gifList.
                    RatingSheet ratingSheet = new RatingSheet(activity, new GifDetailsRewardCallbacks(activity));
                    // The current GIF's id, rateId and voteCount go to the dialog, with "gif" as
                    // the content type.
                    ratingSheet.showRateDialog(
                            AdConfig.gifList.get(activity.viewPager.getCurrentItem()).id,
                            AdConfig.gifList.get(activity.viewPager.getCurrentItem()).rateId,
                            AdConfig.gifList.get(activity.viewPager.getCurrentItem()).voteCount,
                            "gif");
                } else {
                    activity.showSnackbar(activity.getString(R.string.error_conn_not_found), false);
                }
            }
            // Download, share and set all go through downloadCurrent, and the label string selects
            // the action.
            case 3 -> activity.downloadCurrent(activity.getString(R.string.action_download));
            case 4 -> activity.downloadCurrent(activity.getString(R.string.action_share));
            // Any action code above 4, and any negative one, takes this path.
            default -> activity.downloadCurrent(activity.getString(R.string.action_set));
        }
    }
}
