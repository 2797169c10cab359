// Stand-in for Google Mobile Ads (com.google.android.gms.ads.BaseAdView): a banner view; a load succeeds silently.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The project sets no ad listener on banners, so a successful load has no one to tell. */
    public void loadAd(AdRequest request) {
    }
}
