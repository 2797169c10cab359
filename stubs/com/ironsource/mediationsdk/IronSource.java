// Stand-in for IronSource/LevelPlay (com.ironsource.mediationsdk.IronSource): init completes, loads succeed, show closes at once.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public final class IronSource {

    private static boolean interstitialReady;
    private static LevelPlayInterstitialListener interstitialListener;

    private IronSource() {}

    public static void init(Context context, String appKey, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    /**
     * Does nothing and reports no completion.
     */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /** The project sets no banner listener, so a successful load has no one to tell. */
    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void loadInterstitial() {
        // Becomes ready on the next main-loop turn without calling the listener's onAdReady, which
        // LevelPlay calls.
        new Handler(Looper.getMainLooper()).post(() -> interstitialReady = true);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void showInterstitial() {
        interstitialReady = false;
        LevelPlayInterstitialListener listener = interstitialListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // Only onAdClosed is heard, whereas LevelPlay first calls onAdOpened and
                // onAdShowSucceeded.
                listener.onAdClosed(new AdInfo());
            }
        });
    }

    public enum AD_UNIT { INTERSTITIAL }
}
