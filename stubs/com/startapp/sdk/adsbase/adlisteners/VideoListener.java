// Stand-in for StartApp (com.startapp.sdk.adsbase.adlisteners.VideoListener).
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {

    void onVideoCompleted();
}
