/*
 * Turns a dialog button press into an action on LauncherActivity. The action code is fixed at
 * construction, so each button gets its own instance. The button index that the dialog passes in
 * is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import lantevik.hd.wallpaper.activity.LauncherActivity;

/**
 * Code 0 starts the launch, and any other code closes the launcher screen.
 */
public final class LauncherDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final LauncherActivity activity;
    
    public LauncherDialogClickListener(final LauncherActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        // The field is read once into a local, and every branch then uses that local.
        LauncherActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.startLaunch();
                break;

            default:
                activity.finish();
                break;
        }
    }
}
