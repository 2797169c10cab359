package ads;

import com.unity3d.ads.IUnityAdsLoadListener;

import unityrewarded.UnityRewardLoader;

/**
 * Marks the Unity rewarded placement as ready to show.
 */
public final class UnityRewardListener implements IUnityAdsLoadListener {

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        UnityRewardLoader.isLoaded = true;
    }
}
