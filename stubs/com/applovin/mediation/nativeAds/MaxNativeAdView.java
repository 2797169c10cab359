// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAdView, with its merged click lambda b): an inflatable native ad view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
    }

    public MaxNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A click on a view of a native ad; the stand-in has no click-through to open. */
    public static void b(MaxNativeAd ad, View view) {
    }
}
