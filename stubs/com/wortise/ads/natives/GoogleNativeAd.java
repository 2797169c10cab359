// Stand-in for Wortise (com.wortise.ads.natives.GoogleNativeAd): a load delivers a Google native ad.
package com.wortise.ads.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.wortise.ads.AdError;

/**
 * Every load succeeds after a main-thread post with a NativeAd built from "Test ad"; Wortise can
 * fail and reports impressions and clicks.
 */
public final class GoogleNativeAd {

    private final Listener listener;

    public GoogleNativeAd(Context context, String adUnitId, Listener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoaded(this, new NativeAd("Test ad")));
    }

    public interface Listener {

        void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd);

        void onNativeFailedToLoad(GoogleNativeAd ad, AdError error);

        void onNativeImpression(GoogleNativeAd ad);

        void onNativeClicked(GoogleNativeAd ad);
    }
}
