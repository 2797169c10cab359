package controllers;

/**
 * Load state of a MAX banner, kept by WallpaperAdListener when it listens to one.
 */
public final class BannerAdController {

    public boolean isAdLoading;
    public long loadTime;
}
