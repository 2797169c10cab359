/*
 * Turns a tap into one of two WebActivity calls, chosen by the code fixed at construction: 0 calls
 * goBack, and any other code calls openInBrowser.
 */
package app.listeners;

import android.view.View;

import lantevik.hd.wallpaper.activity.WebActivity;

public final class WebClickListener implements View.OnClickListener {
    public final WebActivity activity;
    public final int action;

    public WebClickListener(WebActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.goBack();
                break;
            default:
                activity.openInBrowser();
        }
    }
}
