// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener): stand-in loads do not fail.
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdLoadListener {

    void onAdLoaded(InterstitialAd ad);
}
