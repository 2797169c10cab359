package adlisteners;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import ads.StartAppRewardedLoader;
import interfaces.RewardCallback;

/**
 * Display of a StartApp rewarded video. Hiding reports true only after the video completed (the
 * owner's rewardEarned flag); a video that was not displayed reports false.
 */
public final class StartAppRewardDisplayListener implements AdDisplayListener {

    public final WallpaperAdHelper owner;
    public final StartAppRewardedLoader loader;
    public final RewardCallback resultHandler;
    public final String id;

    public StartAppRewardDisplayListener(WallpaperAdHelper owner, StartAppRewardedLoader loader, RewardCallback resultHandler, String id) {
        this.owner = owner;
        this.loader = loader;
        this.resultHandler = resultHandler;
        this.id = id;
    }

    @Override
    public void adHidden(Ad ad) {
        StartAppRewardedLoader.startAppRewardedAd = null;
        loader.loadAd();
        if (owner.rewardEarned) {
            resultHandler.onRewardCredited(id, true);
        }
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        StartAppRewardedLoader.startAppRewardedAd = null;
        loader.loadAd();
        resultHandler.onRewardCredited(id, false);
    }

    @Override
    public void adDisplayed(Ad ad) {}

    @Override
    public void adClicked(Ad ad) {}
}
