/*
 * A Picasso target for one wallpaper position. When the bitmap loads, it extracts the bitmap's
 * colour palette asynchronously and hands the result to a ColorPaletteListener built with this
 * target, the position and the value 2. If the load fails, it asks the activity to reset that
 * position's vibrant colour.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import colors.ColorPaletteListener;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

public final class PaletteTarget implements Target {
    public final WallpaperDetailsActivity activity;
    public final int position;

    public PaletteTarget(WallpaperDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            // The try covers only the synchronous setup. Anything thrown later, inside the
            // background generation or the listener callback, is not caught here.
            ColorPaletteListener paletteListener = new ColorPaletteListener(this, position, 2);
            // Palette extraction runs in the background, which keeps the UI thread free.
            Palette.from(bitmap).generate(paletteListener);
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error loadVibrantColor", e);
        }
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failed load still gives the activity a chance to reset this position's colour.
        activity.resetVibrantColor(position);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
