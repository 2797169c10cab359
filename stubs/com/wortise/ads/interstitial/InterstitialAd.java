// Stand-in for Wortise (com.wortise.ads.interstitial.InterstitialAd): loads succeed, show is shown then dismissed.
package com.wortise.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wortise.ads.AdError;

/**
 * Each load succeeds after a main-thread post, and a show fires shown, impression and dismissed in
 * one go without drawing, whereas Wortise can fail to load or show.
 */
public final class InterstitialAd {

    private Listener listener;
    private boolean available;

    public InterstitialAd(Context context, String adUnitId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        return available;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            available = true;
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public void showAd() {
        available = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(this);
                listener.onInterstitialImpression(this);
                listener.onInterstitialDismissed(this);
            }
        });
    }

    public interface Listener {

        void onInterstitialLoaded(InterstitialAd ad);

        void onInterstitialFailedToLoad(InterstitialAd ad, AdError error);

        void onInterstitialImpression(InterstitialAd ad);

        void onInterstitialFailedToShow(InterstitialAd ad, AdError error);

        void onInterstitialShown(InterstitialAd ad);

        void onInterstitialClicked(InterstitialAd ad);

        void onInterstitialDismissed(InterstitialAd ad);
    }
}
