package yandex;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import adloaders.YandexInterstitialLoader;

/**
 * Stores a loaded Yandex interstitial where the show path finds it.
 */
public final class YandexLoadListener implements InterstitialAdLoadListener {

    public final int kind;

    public YandexLoadListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        YandexInterstitialLoader.interstitialAd = ad;
    }
}
