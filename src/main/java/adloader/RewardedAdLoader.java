package adloader;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.startapp.sdk.adsbase.StartAppAd;

import config.AdConfig;

/**
 * kind 1 loads the StartApp interstitial, 2 the AppLovin MAX rewarded ad (context must be an
 * Activity). The slots are shared by the preload in CallbackHolder and the show path in
 * WallpaperAdHelper.
 */
public final class RewardedAdLoader {

    public static StartAppAd startAppInterstitialAd;
    public static MaxRewardedAd applovinRewardedAd;

    public final Context context;
    public final int kind;

    public RewardedAdLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void loadAd() {
        if (kind == 1) {
            startAppInterstitialAd = new StartAppAd(context);
            startAppInterstitialAd.loadAd();
        } else {
            applovinRewardedAd = MaxRewardedAd.getInstance(AdConfig.applovinRewardedId, (Activity) context);
            applovinRewardedAd.loadAd();
        }
    }
}
