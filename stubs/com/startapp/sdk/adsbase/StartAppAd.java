// Stand-in for StartApp (com.startapp.sdk.adsbase.StartAppAd): loads succeed; show is displayed, then hidden (a rewarded video completes first).
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

/**
 * Loads always succeed after a main-thread post, and a show reports displayed then hidden without
 * drawing anything, plus video completion in rewarded mode; StartApp can fail either step.
 */
public class StartAppAd extends Ad {

    private AdMode mode;
    private boolean ready;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** Callbacks are posted: the project sets the video listener only after calling showAd. */
    public void showAd(AdDisplayListener listener) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.adDisplayed(this);
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                videoListener.onVideoCompleted();
            }
            listener.adHidden(this);
        });
    }

    public enum AdMode { REWARDED_VIDEO }
}
