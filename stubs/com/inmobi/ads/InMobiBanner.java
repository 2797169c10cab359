// Stand-in for InMobi (com.inmobi.ads.InMobiBanner): an inflatable banner view, loaded only through ads/bridge.
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public final class InMobiBanner extends FrameLayout {

    private final Map<String, String> extras = new HashMap<>();
    private String keywords;

    public InMobiBanner(Context context) {
        super(context);
    }

    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExtras(Map<String, String> extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** Nothing in the project listens for InMobi results, so a successful load has no one to tell. */
    public void load() {
    }
}
