package adloaders;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdMobInterstitialListener;
import config.AdConfig;

/**
 * Loads the AdMob interstitial into the one shared slot that the show path reads.
 */
public final class AdMobInterstitialLoader {

    public static InterstitialAd interstitialAd;

    public final Context context;

    public AdMobInterstitialLoader(Context context) {
        this.context = context;
    }

    public void loadAd() {
        InterstitialAd.load(context, AdConfig.admobInterstitialId, new AdRequest.Builder().build(), new AdMobInterstitialListener());
    }
}
