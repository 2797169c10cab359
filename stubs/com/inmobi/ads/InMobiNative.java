// Stand-in for InMobi (com.inmobi.ads.InMobiNative): reached only through the Google Mobile Ads mediation renderers in ads/bridge.
package com.inmobi.ads;

import java.util.HashMap;
import java.util.Map;

public final class InMobiNative {

    private final Map<String, String> extras = new HashMap<>();
    private String keywords;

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
