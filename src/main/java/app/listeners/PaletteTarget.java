package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import colors.ColorPaletteListener;
import imaging.BitmapWrapper;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;
import tasks.ColorExtractTask;

/**
 * Picasso holds a Target only weakly, so the caller must keep this object referenced until a
 * callback fires.
 */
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
            BitmapWrapper wrapper = new BitmapWrapper(bitmap);
            ColorPaletteListener paletteListener = new ColorPaletteListener(this, position, 2);
            ColorExtractTask colorExtractTask = new ColorExtractTask(wrapper, paletteListener);
            // Palette extraction runs on the thread-pool executor, which keeps the UI thread free
            // and lets extractions for several positions run in parallel.
            colorExtractTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wrapper.bitmap);
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error loadVibrantColor", e);
        }
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        int i = WallpaperDetailsActivity.requestCode;
        // If the image fails to load, this position falls back to the default colour.
        activity.setDefaultColor(position);
    }

    /**
     * Nothing is needed before the load starts.
     */
    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
