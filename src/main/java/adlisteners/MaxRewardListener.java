/*
 * Follows one rewarded display from the MAX mediation library for id. onUserRewarded sets
 * owner.rewardEarned, and onAdHidden later reads it. Display failure, load failure and hiding each
 * clear the shared static RewardedAdLoader.applovinRewardedAd and call loader.loadAd before
 * anything reaches resultHandler, so a new ad is already being requested when the result is
 * handled.
 */
package adlisteners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import interfaces.RewardCallback;
import adloader.RewardedAdLoader;

/**
 * Failures report false. Hiding reports true only after onUserRewarded has set rewardEarned.
 */
public final class MaxRewardListener implements MaxRewardedAdListener {

    /**
     * owner carries the rewardEarned flag shared between onUserRewarded and onAdHidden.
     */
    public final WallpaperAdHelper owner;
    public final RewardedAdLoader loader;
    public final RewardCallback resultHandler;
    public final String id;

    public MaxRewardListener(WallpaperAdHelper owner, RewardedAdLoader loader, RewardCallback resultHandler, String id) {
        this.owner = owner;
        this.loader = loader;
        this.resultHandler = resultHandler;
        this.id = id;
    }

    /**
     * A display failure reports false at once, without waiting for a hide event.
     */
    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        RewardedAdLoader.applovinRewardedAd = null;
        loader.loadAd();
        resultHandler.onRewardCredited(id, false);
    }

    @Override
    public final void onAdClicked(MaxAd ad) {}

    @Override
    public final void onAdDisplayed(MaxAd ad) {}

    /**
     * This listener only ever sets rewardEarned, never clears it, so the flag has to be false when
     * the show starts for an unrewarded hide to send nothing.
     */
    @Override
    public final void onAdHidden(MaxAd ad) {
        RewardedAdLoader.applovinRewardedAd = null;
        loader.loadAd();
        if (owner.rewardEarned) {
            resultHandler.onRewardCredited(id, true);
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {}

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        RewardedAdLoader.applovinRewardedAd = null;
        loader.loadAd();
        // The id given at construction is reported, not the ad unit that failed to load.
        resultHandler.onRewardCredited(this.id, false);
    }

    /**
     * Only records the reward; the true result is sent later from onAdHidden, so a reward arriving
     * after the hide is never reported by this listener.
     */
    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        owner.rewardEarned = true;
    }

}
