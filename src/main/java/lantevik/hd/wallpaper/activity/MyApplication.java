package lantevik.hd.wallpaper.activity;

import android.app.Activity;
import android.app.Application;

import app.network.Utils;
import lantevik.hd.wallpaper.R;

public class MyApplication extends Application {

    /**
     * The activity that registered last (the launcher registers itself before its delay).
     */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.serverUrl = getString(R.string.server_url);
    }

    public void registerActivity(Activity activity) {
        currentActivity = activity;
    }
}
