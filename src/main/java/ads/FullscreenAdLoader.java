package ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.wortise.ads.interstitial.InterstitialAd;
import com.wortise.ads.rewarded.RewardedAd;

import config.AdConfig;

/**
 * kind 0 loads the AppLovin MAX interstitial (context must be an Activity), 1 the Wortise
 * interstitial and 2 the Wortise rewarded ad. Each load makes a fresh ad and stores it in its slot,
 * which the preload in CallbackHolder and the show path in WallpaperAdHelper share.
 */
public final class FullscreenAdLoader {

    public static MaxInterstitialAd applovinInterstitialAd;
    public static InterstitialAd wortiseInterstitialAd;
    public static RewardedAd wortiseRewardedAd;

    public final Context context;
    public final int kind;

    public FullscreenAdLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void loadAd() {
        switch (kind) {
            case 0:
                applovinInterstitialAd = new MaxInterstitialAd(AdConfig.applovinInterstitialId, (Activity) context);
                applovinInterstitialAd.loadAd();
                break;
            case 1:
                wortiseInterstitialAd = new InterstitialAd(context, AdConfig.wortiseInterstitialId);
                wortiseInterstitialAd.loadAd();
                break;
            default:
                wortiseRewardedAd = new RewardedAd(context, AdConfig.wortiseRewardedId);
                wortiseRewardedAd.loadAd();
        }
    }
}
