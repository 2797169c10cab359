// Stand-in for StartApp (com.startapp.sdk.ads.nativead.NativeAdDetails): a title and no image.
package com.startapp.sdk.ads.nativead;

/**
 * Only the title is real: the image URL and description are always null and isApp is always false,
 * unlike StartApp's ads.
 */
public final class NativeAdDetails {

    private final String title;

    NativeAdDetails(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return null;
    }

    public boolean isApp() {
        return false;
    }
}
