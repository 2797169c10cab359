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

    public final UnityRewardLoader adController;
    public final RewardCallback resultHandler;
    public final String adUnitId;

    public UnityShowListener(UnityRewardLoader adController, RewardCallback resultHandler, String adUnitId) {
        this.adController = adController;
        this.resultHandler = resultHandler;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // The loaded flag is reset and the next load queued before reporting, on both failure and
        // completion.
        UnityRewardLoader.isLoaded = false;
        UnityAds.load(AdConfig.unityRewardedId, new UnityRewardListener());
        resultHandler.onRewardCredited(adUnitId, false);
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
            resultHandler.onRewardCredited(adUnitId, true);
        }
    }

}
