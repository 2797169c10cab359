package adlisteners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adloaders.AdMobInterstitialLoader;

/**
 * Dismissal and show failure end the same way, so onItemClick runs in either case.
 */
public final class AdmobFullScreenCallback extends FullScreenContentCallback {

    public final WallpaperAdHelper owner;

    public final AdMobInterstitialLoader loader;
    public final int position;
    public final String id;

    public AdmobFullScreenCallback(WallpaperAdHelper owner, AdMobInterstitialLoader loader, int position, String id) {
        this.owner = owner;
        this.loader = loader;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The static ad is cleared and reloaded before onItemClick, in both paths.
        AdMobInterstitialLoader.interstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(position, id);
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdMobInterstitialLoader.interstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(position, id);
        super.onAdFailedToShowFullScreenContent(adError);
    }

}
