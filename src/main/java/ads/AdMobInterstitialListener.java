package ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adloaders.AdMobInterstitialLoader;

/**
 * Stores a loaded AdMob interstitial where the show path finds it.
 */
public final class AdMobInterstitialListener extends InterstitialAdLoadCallback {

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdMobInterstitialLoader.interstitialAd = ad;
    }
}
