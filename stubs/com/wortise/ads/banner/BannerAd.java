// Stand-in for Wortise (com.wortise.ads.banner.BannerAd): an inflatable banner view; a load succeeds silently.
package com.wortise.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wortise.ads.AdSize;

public final class BannerAd extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public BannerAd(Context context) {
        super(context);
    }

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The project sets no listener on Wortise banners, so a successful load has no one to tell. */
    public void loadAd() {
    }
}
