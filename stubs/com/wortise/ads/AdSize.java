// Stand-in for Wortise (com.wortise.ads.AdSize).
package com.wortise.ads;

public final class AdSize {

    public static final AdSize HEIGHT_50 = new AdSize(50);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
