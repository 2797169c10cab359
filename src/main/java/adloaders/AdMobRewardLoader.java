package adloaders;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.AdMobRewardListener;
import config.AdConfig;

/**
 * Loads the AdMob rewarded ad into the one shared slot that the show path reads.
 */
public final class AdMobRewardLoader {

    public static RewardedAd rewardedAd;

    public final Context context;

    public AdMobRewardLoader(Context context) {
        this.context = context;
    }

    public void loadAd() {
        RewardedAd.load(context, AdConfig.admobRewardedId, new AdRequest.Builder().build(), new AdMobRewardListener());
    }
}
