/*
 * Handles the set-wallpaper screen's buttons by action code. Code 0 opens a bottom sheet whose
 * three buttons get new listeners with codes 2, 3 and 4, and code 1 closes the screen. Codes 2, 3
 * and any other code start WallpaperApplyTask in mode 0, with home, lock or all as the target.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.SetWallpaperActivity;

public final class WallpaperOptionClickListener implements View.OnClickListener {

    public final int action;
    public final SetWallpaperActivity activity;

    public WallpaperOptionClickListener(SetWallpaperActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SetWallpaperActivity activity = this.activity;
        switch (action) {
            case 0:
                View sheetView = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_set_wallpaper, null);
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                bottomSheetDialog.setContentView(sheetView);
                // Each button needs its own listener instance, since a listener's action code is
                // fixed when it is built.
                bottomSheetDialog.findViewById(R.id.bt_home_screen).setOnClickListener(new WallpaperOptionClickListener(activity, 2));
                bottomSheetDialog.findViewById(R.id.bt_lock_screen).setOnClickListener(new WallpaperOptionClickListener(activity, 3));
                bottomSheetDialog.findViewById(R.id.bt_both_screen).setOnClickListener(new WallpaperOptionClickListener(activity, 4));
                bottomSheetDialog.show();
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                // The target string reaches doInBackground as its argument and decides which
                // wallpaper is set.
                new WallpaperApplyTask(activity, 0).execute("home");
                return;
            case 3:
                new WallpaperApplyTask(activity, 0).execute("lock");
                return;
            default:
                new WallpaperApplyTask(activity, 0).execute("all");
        }
    }
}
