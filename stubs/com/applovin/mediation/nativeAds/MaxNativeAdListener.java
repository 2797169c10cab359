// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAdListener).
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;

/**
 * Lacks the real class's load-failed and click callbacks.
 */
public abstract class MaxNativeAdListener {

    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {}
}
