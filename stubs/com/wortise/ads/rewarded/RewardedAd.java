// Stand-in for Wortise (com.wortise.ads.rewarded.RewardedAd): loads succeed; show grants the reward, then dismisses.
package com.wortise.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wortise.ads.AdError;
import com.wortise.ads.rewarded.models.Reward;

/**
 * Each load succeeds after a main-thread post, and a show fires shown, impression, completed with
 * an empty Reward, then dismissed at once without drawing; Wortise can fail either step.
 */
public final class RewardedAd {

    private Listener listener;
    private boolean available;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        return available;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            available = true;
            if (listener != null) {
                listener.onRewardedLoaded(this);
            }
        });
    }

    public void showAd() {
        available = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedShown(this);
                listener.onRewardedImpression(this);
                listener.onRewardedCompleted(this, new Reward());
                listener.onRewardedDismissed(this);
            }
        });
    }

    public interface Listener {

        void onRewardedLoaded(RewardedAd ad);

        void onRewardedFailedToLoad(RewardedAd ad, AdError error);

        void onRewardedImpression(RewardedAd ad);

        void onRewardedFailedToShow(RewardedAd ad, AdError error);

        void onRewardedShown(RewardedAd ad);

        void onRewardedClicked(RewardedAd ad);

        void onRewardedDismissed(RewardedAd ad);

        void onRewardedCompleted(RewardedAd ad, Reward reward);
    }
}
