/*
 * Holds back the item action for position and id until a Wortise interstitial is over. The ad slot
 * is static on FullscreenAdLoader, so clearing it here affects every user of that loader's
 * interstitial. Loaded, impression, shown and clicked events are ignored.
 */
package adlisteners;

import com.wortise.ads.AdError;
import com.wortise.ads.interstitial.InterstitialAd;

import ads.FullscreenAdLoader;

/**
 * Load failure, show failure and dismissal all clear the shared ad, reload, and call onItemClick.
 */
public final class WortiseInterstitialListener implements InterstitialAd.Listener {

    public final WallpaperAdHelper owner;

    /**
     * Used only to request a replacement ad once this one is finished.
     */
    public final FullscreenAdLoader loader;
    public final int position;
    /**
     * position and id are passed to onItemClick unchanged, so the action resumes for the item that
     * triggered the ad.
     */
    public final String id;

    public WortiseInterstitialListener(WallpaperAdHelper owner, FullscreenAdLoader loader, int position, String id) {
        this.owner = owner;
        this.loader = loader;
        this.position = position;
        this.id = id;
    }

    @Override
    public final void onInterstitialLoaded(InterstitialAd ad) {}

    @Override
    public final void onInterstitialFailedToLoad(InterstitialAd ad, AdError error) {
        // Even a load failure calls onItemClick, so this can fire without any show.
        FullscreenAdLoader.wortiseInterstitialAd = null;
        // loadAd runs before onItemClick, so the replacement request is already under way when the
        // item action starts.
        loader.loadAd();
        owner.callback.onItemClick(position, id);
    }

    @Override
    public final void onInterstitialImpression(InterstitialAd ad) {}

    @Override
    public final void onInterstitialFailedToShow(InterstitialAd ad, AdError adError) {
        FullscreenAdLoader.wortiseInterstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(position, id);
    }

    @Override
    public final void onInterstitialShown(InterstitialAd ad) {}

    @Override
    public final void onInterstitialClicked(InterstitialAd ad) {}

    @Override
    public final void onInterstitialDismissed(InterstitialAd ad) {
        FullscreenAdLoader.wortiseInterstitialAd = null;
        loader.loadAd();
        owner.callback.onItemClick(position, id);
    }

}
