/*
 * Live wallpaper service that builds a new MovieWallpaperEngine tied to this service whenever an
 * engine is requested. onDestroy only defers to the base class.
 */
package lantevik.hd.wallpaper.activity;

import app.listeners.MovieWallpaperEngine;

import android.service.wallpaper.WallpaperService;

public class SetAsLiveWallpaperService extends WallpaperService {

    @Override
    public final Engine onCreateEngine() {
        return new MovieWallpaperEngine(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
