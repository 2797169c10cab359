package ads;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adloaders.AdMobRewardLoader;

/**
 * Stores a loaded AdMob rewarded ad where the show path finds it.
 */
public final class AdMobRewardListener extends RewardedAdLoadCallback {

    @Override
    public void onAdLoaded(RewardedAd ad) {
        AdMobRewardLoader.rewardedAd = ad;
    }
}
