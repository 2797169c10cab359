package app.dispatch;

import android.app.Activity;

import display.DisplayController;

/**
 * Dismisses the in-app message that display shows on host.
 */
public class FiamDismissTask {

    public final DisplayController display;

    public final Activity host;

    public FiamDismissTask(DisplayController display, Activity host) {
        this.display = display;
        this.host = host;
    }
}
