/*
 * Receives two results for the GIF details screen: an item chosen after an interstitial, which
 * starts a download of the current GIF, and a storage permission answer, which is shown in a
 * toast.
 */
package app.listeners;

import android.widget.Toast;
import androidx.activity.result.ActivityResultCallback;

import interfaces.InterstitialCallback;
import config.AdConfig;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

public final class GifDetailsCallbacks implements ActivityResultCallback<Boolean>, InterstitialCallback {

    public final GIFDetailsActivity activity;

    public GifDetailsCallbacks(GIFDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String item) {
        // Only share and set are reported through sendGifAction. Any other label, such as
        // download, goes straight to the download.
        if (item.equals(activity.getString(R.string.action_share))) {
            item = activity.getString(R.string.action_share);
            activity.sendGifAction(activity.viewPager.getCurrentItem(), item);
        } else if (item.equals(activity.getString(R.string.action_set))) {
            item = activity.getString(R.string.action_set);
            activity.sendGifAction(activity.viewPager.getCurrentItem(), item);
        }
        // The chosen label is passed as the download action, together with the current GIF's image
        // URL, the root layout and "live_wall".
        activity.apiClient.startDownload(AdConfig.gifList.get(activity.viewPager.getCurrentItem()).image, item, activity.rootLayout, "live_wall");
    }

    @Override
    public void onActivityResult(Boolean isGranted) {
        // Boolean.TRUE.equals treats a null result as a denial.
        Toast.makeText(activity, Boolean.TRUE.equals(isGranted) ? "Permission granted" : activity.getResources().getString(R.string.error_permission_write), Toast.LENGTH_SHORT).show();
    }
}
