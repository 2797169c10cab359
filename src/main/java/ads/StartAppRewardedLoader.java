package ads;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Loads the StartApp rewarded video into the slot shared by the preload in CallbackHolder and the
 * show path in WallpaperAdHelper.
 */
public final class StartAppRewardedLoader {

    public static StartAppAd startAppRewardedAd;

    public final Context context;

    public StartAppRewardedLoader(Context context) {
        this.context = context;
    }

    public void loadAd() {
        startAppRewardedAd = new StartAppAd(context);
        startAppRewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new StartAppRewardListener());
    }
}
