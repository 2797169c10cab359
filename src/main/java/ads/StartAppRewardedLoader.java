package ads;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Loads the StartApp rewarded video into the slot shared by the preload in CallbackHolder and the
 * show path in WallpaperAdHelper.
 */
public final class StartAppRewardedLoader {

    public static StartAppAd START_APP_REWARDED;

    public final Context context;

    public StartAppRewardedLoader(Context context) {
        this.context = context;
    }

    public void loadAd() {
        START_APP_REWARDED = new StartAppAd(context);
        START_APP_REWARDED.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new StartAppRewardListener());
    }
}
