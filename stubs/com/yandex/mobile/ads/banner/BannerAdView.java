// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.banner.BannerAdView): an inflatable banner view; a load succeeds silently.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

public final class BannerAdView extends FrameLayout {

    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The project sets no listener on Yandex banners, so a successful load has no one to tell. */
    public void loadAd(AdRequest request) {
    }
}
