/*
 * Palette generation calls onGenerated later and on its own schedule, so by then the list may have
 * shrunk or the screen may be closing. Both are checked before the item or any view is touched.
 * The target is cast by kind, so kind must match the target's type or the cast throws
 * ClassCastException.
 */
package colors;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

import app.listeners.PaletteTarget;
import app.listeners.VibrantColorTarget;
import config.AdConfig;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * The palette of the item at position: its vibrant colour is kept on the item and tints the
 * screen's buttons while that item is on screen. Kind 2: the wallpaper screen (a PaletteTarget),
 * kind 1: the GIF screen (a VibrantColorTarget).
 */
public final class ColorPaletteListener implements Palette.PaletteAsyncListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ColorPaletteListener(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onGenerated(Palette palette) {
        // The colour falls back from vibrant to dominant to white. A null palette, or one with
        // neither swatch, gives Color.WHITE, which is 0xFFFFFFFF.
        int color = palette == null ? Color.WHITE : palette.getVibrantColor(palette.getDominantColor(Color.WHITE));
        ColorStateList tint = ColorStateList.valueOf(color);
        if (kind == 2) {
            WallpaperDetailsActivity activity = ((PaletteTarget) target).activity;
            // The position was fixed when generation started, so on a shorter list get(position)
            // would throw IndexOutOfBoundsException.
            if (position >= AdConfig.wallpapers.size() || activity.isFinishing()) {
                return;
            }
            // The colour is stored on the item even when that page is not on screen.
            AdConfig.wallpapers.get(position).vibrantColor = color;
            // Only the page on screen is tinted, so a neighbouring page's late palette does not
            // recolour the visible buttons.
            if (position == activity.viewPager.getCurrentItem()) {
                activity.colorView1.setBackgroundTintList(tint);
                activity.colorView2.setBackgroundTintList(tint);
                activity.colorView3.setBackgroundTintList(tint);
                activity.colorView4.setBackgroundTintList(tint);
                activity.colorView5.setBackgroundTintList(tint);
            }
        } else {
            GIFDetailsActivity activity = ((VibrantColorTarget) target).activity;
            // Same guards as the wallpaper branch, here against the GIF list.
            if (position >= AdConfig.gifList.size() || activity.isFinishing()) {
                return;
            }
            AdConfig.gifList.get(position).vibrantColor = color;
            if (position == activity.viewPager.getCurrentItem()) {
                activity.downloadButton.setBackgroundTintList(tint);
                activity.shareButton.setBackgroundTintList(tint);
                activity.favoriteButton.setBackgroundTintList(tint);
                activity.wallpaperButton.setBackgroundTintList(tint);
                activity.infoButton.setBackgroundTintList(tint);
            }
        }
    }
}
