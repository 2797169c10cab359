// Stand-in for StartApp (com.startapp.sdk.ads.nativead.NativeAdPreferences).
package com.startapp.sdk.ads.nativead;

/**
 * Only adsNumber affects a load in this stub; the bitmap-download and image-size settings are
 * stored but never read.
 */
public final class NativeAdPreferences {

    int adsNumber = 1;
    private boolean autoBitmapDownload;
    private int primaryImageSize;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        this.primaryImageSize = primaryImageSize;
        return this;
    }
}
