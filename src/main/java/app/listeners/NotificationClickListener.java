/*
 * Click handler for NotificationActivity. Code 0 closes the screen. Every other code calls
 * loadNotifications again on the same activity, so one class serves both buttons, set apart only
 * by the code passed at construction.
 */
package app.listeners;

import android.view.View;

import lantevik.hd.wallpaper.activity.NotificationActivity;

public final class NotificationClickListener implements View.OnClickListener {

    public final int action;
    public final NotificationActivity activity;
    
    public NotificationClickListener(final NotificationActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // The activity is held strongly for as long as the view that owns this listener exists.
        NotificationActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.finish();
                break;

            default:
                activity.loadNotifications();
                break;
        }
    }
}
