// Stand-in for IronSource/LevelPlay (com.ironsource.mediationsdk.IronSourceBannerLayout): an inflatable banner view.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Builds a plain empty FrameLayout from a Context, so no banner content ever appears inside it.
 */
public final class IronSourceBannerLayout extends FrameLayout {

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public IronSourceBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
