package levelplay;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import adlisteners.WallpaperAdHelper;

/**
 * Closed or failed to show, the IronSource interstitial lets the user's action go on. The next ad
 * is requested by WallpaperAdHelper itself on every show.
 */
public final class IronSourceListener implements LevelPlayInterstitialListener {

    public final WallpaperAdHelper owner;
    public final int position;
    public final String id;

    public IronSourceListener(WallpaperAdHelper owner, int position, String id) {
        this.owner = owner;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        owner.callback.onItemClick(position, id);
    }

    @Override
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        owner.callback.onItemClick(position, id);
    }
}
