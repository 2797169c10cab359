// Stand-in for IronSource/LevelPlay (com.ironsource.mediationsdk.ISBannerSize).
package com.ironsource.mediationsdk;

public final class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    public final int width;
    public final int height;

    /**
     * Private here; IronSource's constructor is public.
     */
    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
