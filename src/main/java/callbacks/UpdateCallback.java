package callbacks;

import android.app.Activity;

import details.DetailsListener;

import app.utils.Utils;
import config.AdConfig;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * Reply to a details counter request (a view, download, share or set) for the item at position:
 * kind 4 the wallpaper screen, kind 3 the GIF screen. The screen shows the counts the reply sends
 * while the item is still on screen.
 */
public final class UpdateCallback implements DetailsListener {
    public final Activity activity;
    public final String type;
    public final int position;
    public final int kind;

    public UpdateCallback(Activity activity, String type, int position, int kind) {
        this.activity = activity;
        this.type = type;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onEnd(String result, String totalDownload, String resolution, String size, String totalSet, String totalShare) {
        if (!"1".equals(result) || activity.isFinishing()) {
            return;
        }
        if (kind == 4) {
            WallpaperDetailsActivity details = (WallpaperDetailsActivity) activity;
            if (position >= AdConfig.wallpapers.size()) {
                return;
            }
            if (position == details.viewPager.getCurrentItem()) {
                details.downloadCountText.setText(Utils.formatCount(Integer.parseInt(totalDownload.isEmpty() ? "0" : totalDownload)));
            }
        } else {
            GIFDetailsActivity details = (GIFDetailsActivity) activity;
            if (position >= AdConfig.gifList.size()) {
                return;
            }
            if (position == details.viewPager.getCurrentItem()) {
                details.downloadCountText.setText(Utils.formatCount(Integer.parseInt(totalDownload.isEmpty() ? "0" : totalDownload)));
                details.shareCountText.setText(Utils.formatCount(Integer.parseInt(totalShare.isEmpty() ? "0" : totalShare)));
            }
        }
    }
}
