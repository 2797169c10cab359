package app.listeners;

import androidx.fragment.app.W_2;

import java.util.concurrent.CopyOnWriteArrayList;

import lantevik.hd.wallpaper.activity.WebActivity;

/**
 * The type field selects what run does. 0 calls goBack on a WebActivity, 1 drives a W_2, and any
 * other value invokes the target as an events.EventAction with this runner. The target must match
 * the type, or the cast throws ClassCastException.
 */
public final class TaskRunner {
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;
    public events.EventListener listener;
    public int type;
    public Object target;

    /**
     * This constructor leaves enabled false.
     */
    public TaskRunner(Object target, int type) {
        this(false);
        this.type = type;
        this.target = target;
    }

    public TaskRunner(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * The type is fixed to 2, so run takes the default branch. The handler must therefore also be
     * an events.EventAction.
     */
    public TaskRunner(boolean enabled, handlers.ResultHandler handler) {
        this(enabled);
        type = 2;
        target = handler;
    }

    public final void run() {
        switch (type) {
            case 0:
                int i = WebActivity.requestCode;
                ((WebActivity) target).goBack();
                break;
            case 1:
                W_2 manager = (W_2) target;
                manager.x(true);
                if (manager.h.a) {
                    manager.M();
                } else {
                    manager.g.d();
                }
                break;
            default:
                ((events.EventAction) target).invoke(this);
        }
    }

}
