/*
 * Ends one rewarded Mobile Ads show for id. Both outcomes drop the shared static
 * AdMobRewardLoader.rewardedAd, then ask loader for the next ad, and only then report through
 * resultHandler. The reward flag lives on owner and is set by a separate reward listener, so this
 * callback only reads it.
 */
package adlisteners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adloaders.AdMobRewardLoader;
import interfaces.RewardCallback;

/**
 * A show failure reports false. Dismissal reports true only if rewardEarned was set.
 */
public final class AdmobDismissCallback extends FullScreenContentCallback {

    /**
     * Only rewardEarned is read from owner, and only at dismissal.
     */
    public final WallpaperAdHelper owner;
    public final AdMobRewardLoader loader;
    public final RewardCallback resultHandler;
    public final String id;

    public AdmobDismissCallback(WallpaperAdHelper owner, AdMobRewardLoader loader, RewardCallback resultHandler, String id) {
        this.owner = owner;
        this.loader = loader;
        this.resultHandler = resultHandler;
        this.id = id;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The shown ad is discarded before loadAd, so the slot is empty until the replacement
        // arrives.
        AdMobRewardLoader.rewardedAd = null;
        loader.loadAd();
        // With the flag false, dismissal sends nothing at all, so resultHandler gets no callback
        // for an ad closed early.
        if (owner.rewardEarned) {
            resultHandler.onRewardCredited(id, true);
        }
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdMobRewardLoader.rewardedAd = null;
        loader.loadAd();
        resultHandler.onRewardCredited(id, false);
        super.onAdFailedToShowFullScreenContent(adError);
    }

}
