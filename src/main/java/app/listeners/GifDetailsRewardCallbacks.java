/*
 * Handles rating and reward results for the GIF details screen. A granted rating updates the
 * current GIF in AdConfig.gifList and the rating bar, and rating info only stores rateId and
 * voteCount. A credited reward adds AdConfig.rewardCredit to the stored credit through the user
 * manager's editor, refreshes the cached value and may show an interstitial.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.ui.dialog.MessageListener;
import interfaces.RewardCallback;
import config.AdConfig;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

public final class GifDetailsRewardCallbacks implements RewardCallback, MessageListener {

    public final GIFDetailsActivity activity;

    public GifDetailsRewardCallbacks(GIFDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingResult(String success, String granted, String message, int rating, String rateId, String voteCount) {
        if (success.equals("1")) {
            // When granted is not "1", nothing is changed, but the server message is still shown
            // below.
            if (granted.equals("1")) {
                try {
                    // Every update reads the item at the pager's current index at the moment the
                    // callback runs.
                    AdConfig.gifList.get(activity.viewPager.getCurrentItem()).rating = String.valueOf(rating);
                    // likes must parse as an integer; for example "4" becomes "5". If parsing
                    // fails, rating is already changed but the rest is skipped.
                    AdConfig.gifList.get(activity.viewPager.getCurrentItem()).likes = String.valueOf(Integer.parseInt(AdConfig.gifList.get(activity.viewPager.getCurrentItem()).likes) + 1);
                    AdConfig.gifList.get(activity.viewPager.getCurrentItem()).rateId = String.valueOf(rateId);
                    AdConfig.gifList.get(activity.viewPager.getCurrentItem()).voteCount = String.valueOf(voteCount);
                    activity.ratingBar.setRating(rating);
                } catch (Exception e) {
                    Log.e("GIFDetailsActivity", "setRating", e);
                }
            }
            activity.showSnackbar(message, false);
        } else {
            activity.showSnackbar(activity.getString(R.string.error_try_again), false);
        }
    }

    @Override
    public void onRatingInfo(String rateId, String voteCount) {
        // For a String argument String.valueOf picks the Object overload, so a null rateId is
        // stored as the text "null". voteCount is stored as given.
        AdConfig.gifList.get(activity.viewPager.getCurrentItem()).rateId = String.valueOf(rateId);
        AdConfig.gifList.get(activity.viewPager.getCurrentItem()).voteCount = voteCount;
    }

    @Override
    public void onRewardCredited(String url, boolean showAd) {
        // The sum is taken from the current credit, so with 3 stored and a rewardCredit of 2 the
        // new total is 5.
        int credit = activity.userManager.getRewardCredit() + AdConfig.rewardCredit;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.userManager.editor;
        editor.putInt("reward_ad_credit", credit);
        editor.apply();
        // Refreshing here makes the toast below read the new total, not the old one.
        activity.userManager.refreshRewardCredit();
        if (showAd) {
            // The interstitial appears only when showAd is true. onRewardMessage shows it every
            // time.
            activity.apiClient.showInterstitialAd(0, url);
        }
        Toast.makeText(activity, "Your Total Credit (" + activity.userManager.getRewardCredit() + ")", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardMessage(String url) {
        activity.apiClient.showInterstitialAd(0, url);
    }
}
