package ads;

import com.unity3d.ads.IUnityAdsLoadListener;

import unityinterstitial.UnityInterstitialLoader;

/**
 * Marks the Unity interstitial placement as ready to show.
 */
public final class UnityInterstitialListener implements IUnityAdsLoadListener {

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        UnityInterstitialLoader.isLoaded = true;
    }
}
