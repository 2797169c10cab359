// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAd): a type only.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAd {
}
