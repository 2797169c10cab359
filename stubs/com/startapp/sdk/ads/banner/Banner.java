// Stand-in for StartApp (com.startapp.sdk.ads.banner.Banner): an inflatable banner view; a load succeeds silently.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The project sets no listener on StartApp banners, so a successful load has no one to tell. */
    public void loadAd() {
    }
}
