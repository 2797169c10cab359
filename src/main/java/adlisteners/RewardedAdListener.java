/*
 * Follows one Wortise rewarded ad shown for id. onRewardedCompleted sets owner.rewardEarned, and
 * onRewardedDismissed reads it. Load failure, show failure and dismissal each first null the
 * static FullscreenAdLoader.wortiseRewardedAd and call loader.loadAd, so the shared slot is being
 * refilled before resultHandler runs.
 */
package adlisteners;

import com.wortise.ads.AdError;
import com.wortise.ads.rewarded.RewardedAd;
import com.wortise.ads.rewarded.models.Reward;

import ads.FullscreenAdLoader;
import interfaces.RewardCallback;

/**
 * Failures report false at once. Dismissal reports true only if a reward has already set
 * rewardEarned.
 */
public final class RewardedAdListener implements RewardedAd.Listener {

    public final WallpaperAdHelper owner;
    public final FullscreenAdLoader loader;
    public final RewardCallback resultHandler;
    public final String id;

    public RewardedAdListener(WallpaperAdHelper owner, FullscreenAdLoader loader, RewardCallback resultHandler, String id) {
        this.owner = owner;
        this.loader = loader;
        this.resultHandler = resultHandler;
        this.id = id;
    }

    @Override
    public final void onRewardedLoaded(RewardedAd ad) {}

    /**
     * A load failure also reports false, so resultHandler can hear about this id without any ad
     * ever appearing.
     */
    @Override
    public final void onRewardedFailedToLoad(RewardedAd ad, AdError adError) {
        FullscreenAdLoader.wortiseRewardedAd = null;
        loader.loadAd();
        resultHandler.onRewardCredited(id, false);
    }

    @Override
    public final void onRewardedImpression(RewardedAd ad) {}

    @Override
    public final void onRewardedFailedToShow(RewardedAd ad, AdError adError) {
        FullscreenAdLoader.wortiseRewardedAd = null;
        loader.loadAd();
        resultHandler.onRewardCredited(id, false);
    }

    @Override
    public final void onRewardedShown(RewardedAd ad) {}

    @Override
    public final void onRewardedClicked(RewardedAd ad) {}

    /**
     * Depends on onRewardedCompleted arriving before dismissal; a reward reported afterwards sets
     * the flag but is never read here.
     */
    @Override
    public final void onRewardedDismissed(RewardedAd ad) {
        FullscreenAdLoader.wortiseRewardedAd = null;
        loader.loadAd();
        if (owner.rewardEarned) {
            resultHandler.onRewardCredited(id, true);
        }
    }

    /**
     * Only flips the shared flag; reporting is left to onRewardedDismissed.
     */
    @Override
    public final void onRewardedCompleted(RewardedAd ad, Reward reward) {
        owner.rewardEarned = true;
    }

}
