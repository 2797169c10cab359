/*
 * Routes clicks on the settings screen by the action code fixed at construction. The actions close
 * the screen, switch theme, clear the cache through WallpaperApplyTask, open notification
 * settings, or open the about page or server-hosted pages in WebActivity. Theme actions call
 * applyTheme only when the theme engine's current page differs from the target, so tapping the
 * active theme does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.network.Utils;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.AboutUsActivity;
import lantevik.hd.wallpaper.activity.SettingActivity;
import lantevik.hd.wallpaper.activity.WebActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity, int action) {
        this.action = action;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity settingActivity = this.activity;
        Intent intent;
        switch (action) {
            case 0:
                settingActivity.finish();
                return;
            case 1:
                // Codes 1, 9 and the default select theme pages 1, 2 and 3 with true, while code 8
                // selects page 0 with false. Any code outside 0 to 9 lands on page 3.
                if (settingActivity.themeEngine.getThemePage() != 1) {
                    settingActivity.applyTheme(true, 1);
                    return;
                }
                return;
            case 2:
                // Mode 1 runs the cache-clearing branch, which shows a loading dialog and, when it
                // finishes, resets the displayed cache size.
                new WallpaperApplyTask(settingActivity, 1).execute(null);
                return;
            case 3:
                intent = new Intent();
                // From API 26, the app's notification settings page opens directly through the
                // package extra. Older versions get the app details page, addressed by a package:
                // URI.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", settingActivity.getPackageName());
                } else {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + settingActivity.getPackageName()));
                }
                settingActivity.startActivity(intent);
                return;
            case 4:
                settingActivity.startActivity(new Intent(settingActivity, AboutUsActivity.class));
                return;
            case 5:
                intent = new Intent(settingActivity, WebActivity.class);
                // Each web page is Utils.serverUrl plus a path, passed under web_url with a
                // page_title taken from resources. Cases 6 and 7 differ from this one only in path
                // and title.
                intent.putExtra("web_url", Utils.serverUrl + "data.php?privacy_policy");
                intent.putExtra("page_title", settingActivity.getResources().getString(R.string.action_privacy));
                ContextCompat.startActivity(settingActivity, intent, null);
                return;
            case 6:
                intent = new Intent(settingActivity, WebActivity.class);
                intent.putExtra("web_url", Utils.serverUrl + "data.php?terms");
                intent.putExtra("page_title", settingActivity.getResources().getString(R.string.action_terms));
                ContextCompat.startActivity(settingActivity, intent, null);
                return;
            case 7:
                intent = new Intent(settingActivity, WebActivity.class);
                intent.putExtra("web_url", Utils.serverUrl + "account_delete_request.php");
                intent.putExtra("page_title", settingActivity.getResources().getString(R.string.acc_deletion));
                ContextCompat.startActivity(settingActivity, intent, null);
                return;
            case 8:
                if (settingActivity.themeEngine.getThemePage() != 0) {
                    settingActivity.applyTheme(false, 0);
                    return;
                }
                return;
            case 9:
                if (settingActivity.themeEngine.getThemePage() != 2) {
                    settingActivity.applyTheme(true, 2);
                    return;
                }
                return;
            default:
                if (settingActivity.themeEngine.getThemePage() != 3) {
                    settingActivity.applyTheme(true, 3);
                    return;
                }
                return;
        }
    }
}
