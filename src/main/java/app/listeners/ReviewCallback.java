/*
 * Receives the results of the rating sheet and the reward flow for the wallpaper details screen.
 * It writes them into the shared AdConfig.wallpapers list at the pager's current position. Reward
 * credit is added to the stored total, saved in shared preferences and then read back for the
 * toast. A granted rating updates the item's rating, likes, rate id and vote count, and also the
 * rating bar.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import adlisteners.CreditStore;
import app.ui.dialog.MessageListener;
import config.AdConfig;
import interfaces.RewardCallback;
import items.GifItem;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

public final class ReviewCallback implements RewardCallback, MessageListener {
    public final WallpaperDetailsActivity activity;

    public ReviewCallback(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingInfo(String rateId, String voteCount) {
        // The pager's current position must be a valid index into the shared list, or get throws.
        ArrayList<GifItem> items = AdConfig.wallpapers;
        // String.valueOf stores a null rateId as the text "null". voteCount is stored as given.
        items.get(activity.viewPager.getCurrentItem()).rateId = String.valueOf(rateId);
        items.get(activity.viewPager.getCurrentItem()).voteCount = voteCount;
    }

    @Override
    public void onRewardCredited(String message, boolean showAd) {
        CreditStore creditStore = activity.userManager;
        // For example, a stored credit of 5 and a rewardCredit of 3 give 8, which is written under
        // reward_ad_credit.
        int credit = creditStore.getCredit() + AdConfig.rewardCredit;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) creditStore.editor;
        editor.putInt("reward_ad_credit", credit);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads that follow already see the new total.
        editor.apply();
        activity.userManager.refreshCredit();
        // The credit is saved before the optional ad, so it is kept whether or not an ad shows.
        if (showAd) {
            activity.apiClient.showInterstitialAd(0, message);
        }
        Toast.makeText(activity, "Your Total Credit (" + activity.userManager.getCredit() + ")", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardMessage(String message) {
        activity.apiClient.showInterstitialAd(0, message);
    }

    @Override
    public void onRatingResult(String success, String granted, String message, int rating, String rateId, String voteCount) {
        if (success.equals("1")) {
            // The local item is updated only when granted is "1". On success, the status
            // message is shown either way.
            if (granted.equals("1")) {
                try {
                    int i = activity.viewPager.getCurrentItem();
                    ArrayList<GifItem> items = AdConfig.wallpapers;
                    items.get(i).rating = String.valueOf(rating);
                    String likes = items.get(i).likes;
                    // An empty likes string counts as 0, so "" becomes "1" and "4" becomes "5". A
                    // non-numeric value throws here; the rating set just above stays, and the
                    // later fields are skipped.
                    items.get(i).likes = String.valueOf((likes.isEmpty() ? 0 : Integer.parseInt(likes)) + 1);
                    items.get(i).rateId = String.valueOf(rateId);
                    items.get(i).voteCount = String.valueOf(voteCount);
                    activity.ratingBar.setRating(rating);
                } catch (Exception e) {
                    // Catching here lets the status message below show even if the local update
                    // stops partway.
                    Log.e("WallpaperDetailsActivity", "Error reviewDialog", e);
                }
            }
            activity.showMessage(message, false);
        } else {
            activity.showMessage(activity.getString(R.string.error_try_again), false);
        }
    }

}
