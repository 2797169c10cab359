package adlisteners;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import adloaders.UnityRewardListener;
import callbacks.RatingCallback;
import config.AdConfig;
import unityrewarded.UnityRewardLoader;

/**
 * Any completion reports true, whatever the completion state. Only a show failure reports false.
 */
public final class UnityShowListener implements IUnityAdsShowListener {

    public final UnityRewardLoader adController;
    public final RatingCallback resultHandler;
    public final String adUnitId;

    public UnityShowListener(UnityRewardLoader adController, RatingCallback resultHandler, String adUnitId) {
        this.adController = adController;
        this.resultHandler = resultHandler;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // The showing flag is reset and the next load queued before reporting, on both failure and
        // completion.
        UnityRewardLoader.isShowing = false;
        UnityAds.load(AdConfig.unityRewardedId, new UnityRewardListener());
        resultHandler.onResult(adUnitId, false);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {}

    @Override
    public final void onUnityAdsShowClick(String placementId) {}

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        UnityRewardLoader.isShowing = false;
        UnityAds.load(AdConfig.unityRewardedId, new UnityRewardListener());
        resultHandler.onResult(adUnitId, true);
    }

}
