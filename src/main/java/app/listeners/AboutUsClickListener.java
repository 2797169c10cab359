/*
 * Turns a tap on one of the about screen's controls into an interstitial ad request, passing a
 * string resource picked by the action code fixed at construction. Every branch passes 0 as the
 * first argument, and only the text differs.
 */
package app.listeners;

import android.view.View;

import adlisteners.WallpaperAdHelper;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.AboutUsActivity;

public final class AboutUsClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;
    public final WallpaperAdHelper adHelper;
    public final int action;

    public AboutUsClickListener(AboutUsActivity activity, WallpaperAdHelper adHelper, int action) {
        this.action = action;
        this.activity = activity;
        this.adHelper = adHelper;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 4 each pick their own string. Any other code, negatives included, falls to
        // the version text. The text is read from resources at tap time, not when the listener is
        // built.
        switch (action) {
            case 0 -> {
                adHelper.showInterstitialAd(0, activity.getResources().getString(R.string.download_action));
            }
            case 1 -> {
                adHelper.showInterstitialAd(0, activity.getResources().getString(R.string.message_terms));
            }
            case 2 -> {
                adHelper.showInterstitialAd(0, activity.getResources().getString(R.string.msg_share_title));
            }
            case 3 -> {
                adHelper.showInterstitialAd(0, activity.getResources().getString(R.string.message_feedback_dialog));
            }
            case 4 -> {
                adHelper.showInterstitialAd(0, activity.getResources().getString(R.string.message_rate_us));
            }
            default -> {
                adHelper.showInterstitialAd(0, activity.getResources().getString(R.string.message_version));
            }
        }
    }
}
