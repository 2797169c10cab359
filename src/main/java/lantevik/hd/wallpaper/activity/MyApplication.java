package lantevik.hd.wallpaper.activity;

import android.app.Activity;
import android.app.Application;

import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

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
        // Picasso's own start-up provider is not run by this host, so its instance is set here; the
        // host may create the application again in one process, which keeps the first instance.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // the instance of an earlier start stays
        }
    }

    public void registerActivity(Activity activity) {
        currentActivity = activity;
    }
}
