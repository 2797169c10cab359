package app.listeners;

import android.widget.Toast;

import interfaces.InterstitialCallback;
import result.ActivityResultListener;
import config.AdConfig;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

/**
 * Receives the download option choice and the storage permission result for the GIF details
 * screen.
 */
public final class GifDetailsCallbacks implements ActivityResultListener, InterstitialCallback {

    public final GIFDetailsActivity activity;

    public GifDetailsCallbacks(GIFDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String item) {
        if (item.equals(activity.getString(2131952132))) {
            item = activity.getString(2131952132);
            activity.updateCount(activity.viewPager.getCurrentItem(), item);
        } else if (item.equals(activity.getString(2131952130))) {
            item = activity.getString(2131952130);
            activity.updateCount(activity.viewPager.getCurrentItem(), item);
        }
        // The URL is taken from the shared gif list at the pager's current index, so the list and
        // the pager must stay in step.
        activity.helper.startDownload(AdConfig.gifList.get(activity.viewPager.getCurrentItem()).gifUrl, item, activity.downloadListener, "live_wall");
    }

    @Override
    public void onPermissionResult(Object isGranted) {
        Toast.makeText(activity, Boolean.TRUE.equals(isGranted) ? "Permission granted" : activity.getResources().getString(2131951814), Toast.LENGTH_SHORT).show();
    }
}
