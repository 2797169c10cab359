// Stand-in for Unity Ads (com.unity3d.services.banners.BannerView): an inflatable banner view; a load succeeds silently.
package com.unity3d.services.banners;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class BannerView extends FrameLayout {

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The project sets no listener on Unity banners, so a successful load has no one to tell. */
    public void load() {
    }
}
