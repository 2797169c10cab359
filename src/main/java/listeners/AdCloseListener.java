/*
 * Ends a shown interstitial from either of two ad SDKs. The constructor used decides which loader
 * field is set. Whether the ad closes or fails to show, the matching static ad slot is cleared, a
 * fresh ad is requested through the same loader, and the owner's callback continues the user's
 * action with the stored position and id.
 */
package listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import adlisteners.WallpaperAdHelper;
import adloader.RewardedAdLoader;
import ads.FullscreenAdLoader;

/**
 * Close of an AppLovin MAX interstitial (built with a FullscreenAdLoader) or a StartApp
 * interstitial (built with a RewardedAdLoader). Closed or failed to show, the used ad is cleared,
 * the next one loads and the user's action goes on.
 */
public final class AdCloseListener implements MaxAdListener, AdDisplayListener {

    public final WallpaperAdHelper owner;
    public final FullscreenAdLoader maxLoader;
    public final RewardedAdLoader startAppLoader;
    public final int position;
    public final String id;

    /**
     * Exactly one loader field is non-null; maxLoader is used only by the MAX callbacks, which
     * this form is registered for.
     */
    public AdCloseListener(WallpaperAdHelper owner, FullscreenAdLoader loader, int position, String id) {
        this.owner = owner;
        this.maxLoader = loader;
        this.startAppLoader = null;
        this.position = position;
        this.id = id;
    }

    public AdCloseListener(WallpaperAdHelper owner, RewardedAdLoader loader, int position, String id) {
        this.owner = owner;
        this.maxLoader = null;
        this.startAppLoader = loader;
        this.position = position;
        this.id = id;
    }

    /**
     * The shared slot is emptied before loadAd, so a shown ad is never offered again; then the
     * user's action resumes.
     */
    private void maxClosed() {
        FullscreenAdLoader.applovinInterstitialAd = null;
        maxLoader.loadAd();
        owner.callback.onItemClick(position, id);
    }

    private void startAppClosed() {
        RewardedAdLoader.startAppInterstitialAd = null;
        startAppLoader.loadAd();
        owner.callback.onItemClick(position, id);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        maxClosed();
    }

    /**
     * A failed display is handled like a close, so the user's action still goes on.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        maxClosed();
    }

    /**
     * Load, display and click events need no handling; only the end of a show matters.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {}

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {}

    @Override
    public void adHidden(Ad ad) {
        startAppClosed();
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // An ad that never appeared also resumes the action and requests a replacement.
        startAppClosed();
    }

    @Override
    public void adDisplayed(Ad ad) {}

    @Override
    public void adClicked(Ad ad) {}
}
