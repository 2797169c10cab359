// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxAdView): an inflatable banner view; a load succeeds silently.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MaxAdView extends FrameLayout {

    private String adUnitId;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public MaxAdView(Context context) {
        super(context);
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The project sets no listener on MAX banners, so a successful load has no one to tell. */
    public void loadAd() {
    }
}
