package lantevik.hd.wallpaper.activity;

import android.app.Activity;
import android.app.Application;

import com.onesignal.OneSignal;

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
        // Push: the main screen asks for the notification permission through OneSignal.
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
    }

    public void registerActivity(Activity activity) {
        currentActivity = activity;
    }
}
