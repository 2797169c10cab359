package adlisteners;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import ads.StartAppRewardedLoader;
import interfaces.RewardCallback;

/**
 * Display of a StartApp rewarded video. Hiding reports true only after the video completed (the
 * owner's adsEnabled flag); a video that was not displayed reports false.
 */
public final class StartAppRewardDisplayListener implements AdDisplayListener {

    public final WallpaperAdHelper owner;
    public final StartAppRewardedLoader loader;
    public final RewardCallback resultHandler;
    public final String adUnitId;

    public StartAppRewardDisplayListener(WallpaperAdHelper owner, StartAppRewardedLoader loader, RewardCallback resultHandler, String adUnitId) {
        this.owner = owner;
        this.loader = loader;
        this.resultHandler = resultHandler;
        this.adUnitId = adUnitId;
    }

    @Override
    public void adHidden(Ad ad) {
        StartAppRewardedLoader.START_APP_REWARDED = null;
        loader.loadAd();
        if (owner.adsEnabled) {
            resultHandler.onRewardCredited(adUnitId, true);
        }
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        StartAppRewardedLoader.START_APP_REWARDED = null;
        loader.loadAd();
        resultHandler.onRewardCredited(adUnitId, false);
    }

    @Override
    public void adDisplayed(Ad ad) {}

    @Override
    public void adClicked(Ad ad) {}
}
