/*
 * Waits out a Yandex interstitial before the item action. A failure to show and a dismissal both
 * null the static YandexInterstitialLoader.interstitialAd, ask loader for a new ad, then pass
 * position and id to owner.callback.onItemClick. Shown, clicked and impression events are ignored.
 */
package adlisteners;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import adloaders.YandexInterstitialLoader;

/**
 * onItemClick is called whether the show ends or fails.
 */
public final class YandexInterstitialListener implements InterstitialAdEventListener {

    public final WallpaperAdHelper owner;

    public final int position;
    public final String id;
    public final YandexInterstitialLoader loader;

    /**
     * The parameter order is owner, position, id, loader, while the other interstitial callbacks
     * here take the loader second.
     */
    public YandexInterstitialListener(WallpaperAdHelper owner, int position, String id, YandexInterstitialLoader loader) {
        this.owner = owner;
        this.position = position;
        this.id = id;
        this.loader = loader;
    }

    @Override
    public void onAdShown() {}

    @Override
    public void onAdFailedToShow(AdError adError) {
        // A failed ad is dropped and a new one requested, as on dismissal.
        YandexInterstitialLoader.interstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(position, id);
    }

    @Override
    public void onAdDismissed() {
        YandexInterstitialLoader.interstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(position, id);
    }

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdImpression(ImpressionData impressionData) {}

}
