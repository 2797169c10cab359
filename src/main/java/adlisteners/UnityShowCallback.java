package adlisteners;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import adloaders.UnityInterstitialListener;
import config.AdConfig;
import unityinterstitial.UnityInterstitialLoader;

/**
 * Failure and completion are handled alike, and onAdFinished runs in both.
 */
public final class UnityShowCallback implements IUnityAdsShowListener {

    public final WallpaperAdHelper owner;
    public final UnityInterstitialLoader loader;
    public final int slotId;
    public final String adUnitId;

    public UnityShowCallback(WallpaperAdHelper owner, UnityInterstitialLoader loader, int slotId, String adUnitId) {
        this.owner = owner;
        this.loader = loader;
        this.slotId = slotId;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // isShowing is reset before the reload, so it is false whether the show failed or
        // finished.
        UnityInterstitialLoader.isShowing = false;
        UnityAds.load(AdConfig.unityInterstitialId, new UnityInterstitialListener());
        owner.callback.onAdFinished(slotId, adUnitId);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {}

    @Override
    public final void onUnityAdsShowClick(String placementId) {}

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        UnityInterstitialLoader.isShowing = false;
        UnityAds.load(AdConfig.unityInterstitialId, new UnityInterstitialListener());
        owner.callback.onAdFinished(slotId, adUnitId);
    }

}
