/*
 * Starts a Yandex interstitial load for the configured ad unit id and builds a fresh
 * InterstitialAdLoader on each call. The id is read at call time, so AdConfig must already be
 * filled.
 */
package adloaders;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import config.AdConfig;
import yandex.YandexLoadListener;

/**
 * Loads the Yandex interstitial; YandexLoadListener stores it in interstitialAd.
 */
public final class YandexInterstitialLoader {

    public static InterstitialAd interstitialAd;

    public final Context context;

    public YandexInterstitialLoader(Context context) {
        this.context = context;
    }

    public void loadAd() {
        InterstitialAdLoader loader = new InterstitialAdLoader(context);
        // The listener is attached before loadAd so that no result is missed.
        loader.setAdLoadListener(new YandexLoadListener(25));
        loader.loadAd(new AdRequestConfiguration.Builder(AdConfig.yandexInterstitialId).build());
    }
}
