package adlisteners;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.UnityRewardListener;
import interfaces.RewardCallback;
import config.AdConfig;
import unityrewarded.UnityRewardLoader;

/**
 * A completed video reports true and a skipped one sends no result, like a rewarded ad closed early
 * on the other networks. Only a show failure reports false.
 */
public final class UnityShowListener implements IUnityAdsShowListener {

    public final UnityRewardLoader loader;
    public final RewardCallback resultHandler;
    public final String id;

    public UnityShowListener(UnityRewardLoader loader, RewardCallback resultHandler, String id) {
        this.loader = loader;
        this.resultHandler = resultHandler;
        this.id = id;
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // The loaded flag is reset and the next load queued before reporting, on both failure and
        // completion.
        UnityRewardLoader.isLoaded = false;
        UnityAds.load(AdConfig.unityRewardedId, new UnityRewardListener());
        resultHandler.onRewardCredited(id, false);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {}

    @Override
    public final void onUnityAdsShowClick(String placementId) {}

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        UnityRewardLoader.isLoaded = false;
        UnityAds.load(AdConfig.unityRewardedId, new UnityRewardListener());
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            resultHandler.onRewardCredited(id, true);
        }
    }

}
