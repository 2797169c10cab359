/*
 * Picasso target for the GIF details screen. Once a bitmap loads, it starts Palette generation
 * with a ColorPaletteListener in mode 1 for the same page position. If loading fails, it resets
 * that page's vibrant colour.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import colors.ColorPaletteListener;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

public final class VibrantColorTarget implements Target {

    public final GIFDetailsActivity activity;
    public final int position;

    public VibrantColorTarget(GIFDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            // Extraction runs off the main thread.
            Palette.from(bitmap).generate(new ColorPaletteListener(this, position, 1));
        } catch (Exception e) {
            Log.e("GIFDetailsActivity", "loadVibrantColor", e);
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failed load resets the colour of the same page the target was made for.
        activity.resetVibrantColor(position);
    }

    /**
     * No placeholder is used.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
