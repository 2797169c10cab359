package adlisteners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import interfaces.RewardCallback;
import adloader.RewardedAdLoader;

/**
 * Failures report false. Hiding reports true only after onUserRewarded has set adsEnabled.
 */
public final class MaxRewardListener implements MaxRewardedAdListener {

    public final WallpaperAdHelper owner;
    public final RewardedAdLoader loader;
    public final RewardCallback resultHandler;
    public final String adUnitId;

    public MaxRewardListener(WallpaperAdHelper owner, RewardedAdLoader loader, RewardCallback resultHandler, String adUnitId) {
        this.owner = owner;
        this.loader = loader;
        this.resultHandler = resultHandler;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        RewardedAdLoader.MAX_INSTANCE = null;
        loader.loadAd();
        resultHandler.onRewardCredited(adUnitId, false);
    }

    @Override
    public final void onAdClicked(MaxAd ad) {}

    @Override
    public final void onAdDisplayed(MaxAd ad) {}

    @Override
    public final void onAdHidden(MaxAd ad) {
        RewardedAdLoader.MAX_INSTANCE = null;
        loader.loadAd();
        // A hidden ad with no reward sends no result.
        if (owner.adsEnabled) {
            resultHandler.onRewardCredited(adUnitId, true);
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {}

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        RewardedAdLoader.MAX_INSTANCE = null;
        loader.loadAd();
        // Uses the field rather than the parameter of the same name, so the id given at
        // construction is reported.
        resultHandler.onRewardCredited(this.adUnitId, false);
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        owner.adsEnabled = true;
    }

}
