/*
 * Ends a Unity Ads interstitial show for the item at position and id. It marks the shared
 * UnityInterstitialLoader.isLoaded false and starts a fresh load of the configured placement. It
 * then passes position and id to owner.callback.onItemClick, so the item action waits for the ad
 * to finish or fail.
 */
package adlisteners;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.UnityInterstitialListener;
import config.AdConfig;
import unityinterstitial.UnityInterstitialLoader;

/**
 * Failure and completion are handled alike, and onItemClick runs in both.
 */
public final class UnityShowCallback implements IUnityAdsShowListener {

    public final WallpaperAdHelper owner;
    public final UnityInterstitialLoader loader;
    public final int position;
    public final String id;

    public UnityShowCallback(WallpaperAdHelper owner, UnityInterstitialLoader loader, int position, String id) {
        this.owner = owner;
        this.loader = loader;
        this.position = position;
        this.id = id;
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // isLoaded is reset before the reload, so it is false whether the show failed or
        // finished.
        UnityInterstitialLoader.isLoaded = false;
        // A new UnityInterstitialListener is created for each load, and the placement comes from
        // AdConfig rather than from the placementId argument.
        UnityAds.load(AdConfig.unityInterstitialId, new UnityInterstitialListener());
        owner.callback.onItemClick(position, id);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {}

    @Override
    public final void onUnityAdsShowClick(String placementId) {}

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        UnityInterstitialLoader.isLoaded = false;
        UnityAds.load(AdConfig.unityInterstitialId, new UnityInterstitialListener());
        owner.callback.onItemClick(position, id);
    }

}
