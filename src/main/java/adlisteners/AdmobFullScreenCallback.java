package adlisteners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adloaders.AdMobInterstitialLoader;

/**
 * Dismissal and show failure end the same way, so onAdFinished runs in either case.
 */
public final class AdmobFullScreenCallback extends FullScreenContentCallback {

    public final WallpaperAdHelper owner;

    public final AdMobInterstitialLoader loader;
    public final int slotId;
    public final String adUnitId;

    public AdmobFullScreenCallback(WallpaperAdHelper owner, AdMobInterstitialLoader loader, int slotId, String adUnitId) {
        this.owner = owner;
        this.loader = loader;
        this.slotId = slotId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The static ad is cleared and reloaded before onAdFinished, in both paths.
        AdMobInterstitialLoader.interstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(slotId, adUnitId);
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdMobInterstitialLoader.interstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(slotId, adUnitId);
        super.onAdFailedToShowFullScreenContent(adError);
    }

}
