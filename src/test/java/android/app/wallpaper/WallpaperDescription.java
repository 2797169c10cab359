// Stands in for Android 16's android.app.wallpaper.WallpaperDescription, absent from SDK 35, which Robolectric 4.18.1's ShadowWallpaperManager names in its fields and signatures: without it WallpaperManager cannot load under SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
