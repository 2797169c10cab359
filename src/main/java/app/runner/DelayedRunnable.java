package app.runner;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;

import app.listeners.MovieWallpaperEngine;
import app.listeners.PagedLoadTask;
import app.ui.CategoryFragment;
import app.ui.FavoriteFragment;
import app.ui.GifFragment;
import app.ui.LatestFragment;
import app.ui.MostViewedFragment;
import lantevik.hd.wallpaper.activity.LauncherActivity;
import lantevik.hd.wallpaper.activity.MainActivity;
import lantevik.hd.wallpaper.activity.NotificationActivity;
import lantevik.hd.wallpaper.activity.PostIDActivity;

/**
 * Work posted to the main looper; {@code kind} selects it. 7 opens the main screen from the
 * launcher. 8, 9 and 13 to 17 load the next page of the list the PagedLoadTask in {@code target}
 * watches, after setting that screen's next-page flag (the handler then notifies the adapter
 * instead of building a new one). 10 draws one frame of the live wallpaper and posts itself again
 * while the wallpaper is visible.
 */
public final class DelayedRunnable implements Runnable {

    /** About 30 frames a second. */
    public static final long FRAME_DELAY = 33L;

    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7 -> {
                LauncherActivity activity = (LauncherActivity) target;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
            case 8 -> ((NotificationActivity) source()).loadNotifications();
            case 9 -> {
                PostIDActivity activity = (PostIDActivity) source();
                activity.isFetching = true;
                activity.loadPosts();
            }
            case 10 -> drawFrame((MovieWallpaperEngine) target);
            // PagedLoadTask kind 2 has already set hasError, which holds paging until the page arrives.
            case 13 -> ((CategoryFragment) source()).loadCategories();
            case 14 -> {
                FavoriteFragment fragment = (FavoriteFragment) source();
                fragment.hasError = true;
                fragment.loadFavorites();
            }
            case 15 -> {
                LatestFragment fragment = (LatestFragment) source();
                fragment.isLoading = true;
                fragment.loadLatest();
            }
            case 16 -> {
                GifFragment fragment = (GifFragment) source();
                fragment.isLoading = true;
                fragment.loadGifs();
            }
            default -> {
                MostViewedFragment fragment = (MostViewedFragment) source();
                fragment.hasError = true;
                fragment.loadPosts();
            }
        }
    }

    /** The screen that the PagedLoadTask in target watches. */
    private Object source() {
        return ((PagedLoadTask) target).source;
    }

    /**
     * Draws the GIF frame for the current time, scaled to cover the surface and centred, then
     * schedules the next frame while the wallpaper is visible.
     */
    private void drawFrame(MovieWallpaperEngine engine) {
        if (engine.movie != null) {
            Canvas canvas = engine.surfaceHolder.lockCanvas();
            if (canvas != null) {
                try {
                    int duration = engine.movie.duration();
                    engine.movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
                    canvas.save();
                    canvas.scale(engine.scale, engine.scale);
                    engine.movie.draw(canvas, engine.offsetX, engine.offsetY);
                    canvas.restore();
                } finally {
                    engine.surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
        engine.handler.removeCallbacks(this);
        if (engine.visible) {
            engine.handler.postDelayed(this, FRAME_DELAY);
        }
    }
}
