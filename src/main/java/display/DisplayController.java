package display;

import android.app.Activity;
import android.view.View;

/**
 * The in-app message on screen: the message, the callbacks told of its impression and dismissal, and
 * the view that shows it.
 */
public class DisplayController {

    public Message inAppMessage;

    public Object callbacks;

    public View view;

    /**
     * Takes the message view off the host's window, when it is there.
     */
    public void removeFrom(Activity host) {
        if (view != null && view.isAttachedToWindow()) {
            host.getWindowManager().removeViewImmediate(view);
        }
        view = null;
    }

    public static class Message {
        public Metadata campaignMetadata;
    }

    public static class Metadata {
        public String campaignId;
    }
}
