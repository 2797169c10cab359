/*
 * Runs a live wallpaper that plays an animated Movie read from AdConfig.liveUri. onSurfaceCreated
 * opens and decodes the source into movie. onSurfaceChanged, which Android calls after it, derives
 * a cover-fit scale and centring offsets from the surface and movie sizes. Visibility changes post
 * or remove frameRunnable on a main-looper handler, and onDestroy removes it so nothing stays
 * posted once the engine ends.
 */
package app.listeners;

import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import config.AdConfig;
import lantevik.hd.wallpaper.activity.SetAsLiveWallpaperService;
import app.runner.DelayedRunnable;

public final class MovieWallpaperEngine extends WallpaperService.Engine {

    /**
     * Built with this engine and 10; it is posted to handler while the wallpaper is visible and
     * removed otherwise.
     */
    public final DelayedRunnable frameRunnable = new DelayedRunnable(this, 10);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SetAsLiveWallpaperService service;
    public Movie movie;
    public float offsetX;
    public float offsetY;
    public float scale;
    public SurfaceHolder surfaceHolder;
    public boolean visible;

    public MovieWallpaperEngine(SetAsLiveWallpaperService setAsLiveWallpaperService) {
        // Engine is an inner class of WallpaperService, so it needs the service as its enclosing instance
        setAsLiveWallpaperService.super();
        this.service = setAsLiveWallpaperService;
    }

    @Override
    public final void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);
        this.surfaceHolder = holder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.frameRunnable);
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        // Without a decoded movie there is nothing to scale (and drawFrame draws nothing).
        if (this.movie == null) {
            return;
        }
        // Taking the larger of the two ratios fills the whole surface and crops the overflow. For
        // a 1080x1920 surface and a 540x540 movie, the ratios are 2 and about 3.56, so the movie
        // is scaled to 1920x1920.
        float max = Math.max(((float) width) / ((float) this.movie.width()), ((float) height) / ((float) this.movie.height()));
        this.scale = max;
        // The offsets are divided by the scale, so they are in movie units rather than surface
        // pixels. In the example, offsetX is (1080 - 1920) / 2 / 3.56, about -118, and offsetY is
        // 0.
        this.offsetX = (((float) width) - (((float) this.movie.width()) * max)) / 2.0f / max;
        this.offsetY = (((float) height) - (max * ((float) this.movie.height()))) / 2.0f / max;
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(this.service.getContentResolver().openInputStream(AdConfig.liveUri), 16384);
        } catch (FileNotFoundException e) {
            // A source that can't be opened leaves no movie.
            e.printStackTrace();
            return;
        }
        // Marks the start of the stream, so a reset within the first 16384 bytes returns there.
        bufferedInputStream.mark(16384);
        this.movie = Movie.decodeStream(bufferedInputStream);
        try {
            // The movie is decoded whole, so the stream is closed.
            bufferedInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        // Becoming visible posts frameRunnable, and hiding removes any pending post, so no work is
        // queued while the wallpaper is unseen.
        if (visible) {
            this.handler.post(this.frameRunnable);
        } else {
            this.handler.removeCallbacks(this.frameRunnable);
        }
    }

}
