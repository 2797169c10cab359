/*
 * Runs one of two background jobs behind a loading dialog, chosen by the mode fixed at
 * construction. Mode 0 serves SetWallpaperActivity: it takes the cropped bitmap before the
 * background step and sets it as the home, lock or both wallpapers, per the target string passed
 * to execute. It reports "1" or "0", so the result step either toasts and finishes or stays. Any
 * other mode serves SettingActivity by deleting the internal and external cache directories. The
 * activity must match the mode, or the casts fail.
 */
package app.listeners;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.nemosofts.AppCompatActivity;

import java.io.File;

import app.network.BackgroundTask;
import compat.WallpaperCompat;
import files.CacheUtils;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.SetWallpaperActivity;
import lantevik.hd.wallpaper.activity.SettingActivity;
import dialog.LoadingDialog;

public final class WallpaperApplyTask extends BackgroundTask {

    public final int mode;
    public final AppCompatActivity activity;

    public WallpaperApplyTask(AppCompatActivity appCompatActivity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                SetWallpaperActivity setWallpaperActivity = (SetWallpaperActivity) this.activity;
                LoadingDialog.show(setWallpaperActivity.activityInstance);
                // The crop is read here and stored on the activity, because doInBackground reads
                // setWallpaperActivity.bitmap rather than the crop view.
                setWallpaperActivity.bitmap = setWallpaperActivity.cropView.getCroppedImage();
                return;
            default:
                LoadingDialog.show(((SettingActivity) this.activity).activityInstance);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object obj) {
        int option;
        // Starts as "0", so an exception in the wallpaper branch, or while looking up a cache
        // directory, reports failure.
        String result = "0";
        AppCompatActivity activity = this.activity;
        switch (mode) {
            case 0:
                String target = (String) obj;
                SetWallpaperActivity setWallpaperActivity = (SetWallpaperActivity) activity;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(setWallpaperActivity.getApplicationContext());
                try {
                    wallpaperManager.setWallpaperOffsetSteps(0.0f, 0.0f);
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Map the target name to an index: home, lock or all
                        int hashCode = target.hashCode();
                        // The hash code narrows the match and equals confirms it, giving 0 for
                        // home, 1 for lock, 2 for all, and -1 for any other string or a hash
                        // collision.
                        if (hashCode != 96673) {
                            if (hashCode != 3208415) {
                                if (hashCode == 3327275 && target.equals("lock")) {
                                    option = 1;
                                } else {
                                    option = -1;
                                }
                            } else if (target.equals("home")) {
                                option = 0;
                            } else {
                                option = -1;
                            }
                        } else if (target.equals("all")) {
                            option = 2;
                        } else {
                            option = -1;
                        }
                        // Home and lock go through WallpaperCompat, while all uses setBitmap,
                        // which covers both screens.
                        if (option != 0) {
                            if (option != 1) {
                                if (option == 2) {
                                    wallpaperManager.setBitmap(setWallpaperActivity.bitmap);
                                }
                            } else {
                                WallpaperCompat.setLockWallpaper(wallpaperManager, setWallpaperActivity.bitmap);
                            }
                        } else {
                            WallpaperCompat.setHomeWallpaper(wallpaperManager, setWallpaperActivity.bitmap);
                        }
                    } else {
                        // Below API 24 there are no separate home and lock targets, so the bitmap
                        // is set the same way whatever the target.
                        wallpaperManager.setBitmap(setWallpaperActivity.bitmap);
                    }
                    result = "1";
                } catch (Exception ignore) {

                }
                return result;
            default:
                // The cache branch ignores obj. It deletes the contents first and then the
                // directory, each in its own try, so one failed step does not stop the rest.
                Context context = (SettingActivity) activity;
                File externalCacheDir;
                try {
                    File cacheDir = context.getCacheDir();
                    if (cacheDir != null) {
                        try {
                            if (cacheDir.isDirectory()) {
                                CacheUtils.deleteDir(cacheDir);
                            }
                        } catch (Exception ignore) {

                        }
                        try {
                            cacheDir.delete();
                        } catch (Exception ignore) {

                        }
                    }
                    // Reached even when the internal cache is missing, so the external cache is
                    // still cleared. An exception while getting either directory returns "0".
                    externalCacheDir = context.getExternalCacheDir();
                } catch (Exception e) {
                    return result;
                }
                if (externalCacheDir != null) {
                    try {
                        if (externalCacheDir.isDirectory()) {
                            CacheUtils.deleteDir(externalCacheDir);
                        }
                    } catch (Exception ignore) {

                    }
                    try {
                        externalCacheDir.delete();
                    } catch (Exception ignore) {

                    }
                }
                // Reaching here means both directory lookups succeeded; deletions that failed
                // inside the inner catches still give "1".
                return "1";
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0:
                String result = (String) obj;
                LoadingDialog.dismiss();
                // Only the exact string "1" counts as success; "0" from a caught exception keeps
                // the activity open.
                boolean isSet = result.equals("1");
                SetWallpaperActivity setWallpaperActivity = (SetWallpaperActivity) this.activity;
                if (isSet) {
                    Toast.makeText(setWallpaperActivity, setWallpaperActivity.getString(R.string.set_wall_success), Toast.LENGTH_SHORT).show();
                    setWallpaperActivity.finish();
                } else {
                    Toast.makeText(setWallpaperActivity, setWallpaperActivity.getString(R.string.failed_to_set_wall), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                LoadingDialog.dismiss();
                SettingActivity settingActivity = (SettingActivity) this.activity;
                // The cache result is not checked: the toast and the "0 MB" label are skipped only
                // when the activity is finishing.
                if (!settingActivity.isFinishing()) {
                    Toast.makeText(settingActivity, settingActivity.getString(R.string.clear_cache_success_msg), Toast.LENGTH_SHORT).show();
                    settingActivity.cacheSizeView.setText("0 MB");
                }
        }
    }
}
