// Stand-in for Unity Ads (com.unity3d.ads.IUnityAdsLoadListener): stand-in loads do not fail.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {

    void onUnityAdsAdLoaded(String placementId);
}
