// Stand-in for Unity Ads (com.unity3d.services.banners.UnityBannerSize).
package com.unity3d.services.banners;

public final class UnityBannerSize {

    public final int width;
    public final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
