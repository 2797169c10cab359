package app.listeners;

import android.view.View;

import adlisteners.WallpaperAdHelper;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.AboutUsActivity;

/**
 * Every action shows an interstitial with first argument 0; only the message text differs. 0
 * download_action, 1 message_terms, 2 msg_share_title, 3 message_feedback_dialog, 4
 * message_rate_us, anything else message_version.
 */
public final class AboutUsClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;
    public final WallpaperAdHelper messenger;
    public final int action;

    public AboutUsClickListener(AboutUsActivity activity, WallpaperAdHelper messenger, int action) {
        this.action = action;
        this.activity = activity;
        this.messenger = messenger;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                messenger.showInterstitialAd(0, activity.getResources().getString(R.string.download_action));
            }
            case 1 -> {
                messenger.showInterstitialAd(0, activity.getResources().getString(R.string.message_terms));
            }
            case 2 -> {
                messenger.showInterstitialAd(0, activity.getResources().getString(R.string.msg_share_title));
            }
            case 3 -> {
                messenger.showInterstitialAd(0, activity.getResources().getString(R.string.message_feedback_dialog));
            }
            case 4 -> {
                messenger.showInterstitialAd(0, activity.getResources().getString(R.string.message_rate_us));
            }
            default -> {
                messenger.showInterstitialAd(0, activity.getResources().getString(R.string.message_version));
            }
        }
    }
}
