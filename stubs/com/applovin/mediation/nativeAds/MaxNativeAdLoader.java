// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAdLoader): a load delivers a native ad view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public final class MaxNativeAdLoader {

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds with a fresh view and no network request; real loads can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd(adUnitId));
            }
        });
    }
}
