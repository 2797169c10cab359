package app.listeners;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lantevik.hd.wallpaper.activity.WebActivity;

/**
 * The type field selects what run does. 0 calls goBack on a WebActivity, 1 pops a FragmentManager, and any
 * other value invokes the target as a Function1 with this runner. The target must match
 * the type, or the cast throws ClassCastException.
 */
public final class TaskRunner extends OnBackPressedCallback {
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;
    public Function0 listener;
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
        super(enabled);
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * The type is fixed to 2, so run takes the default branch. The handler must therefore also be
     * a Function1.
     */
    public TaskRunner(boolean enabled, Function1 handler) {
        this(enabled);
        type = 2;
        target = handler;
    }

    public final void run() {
        switch (type) {
            case 0:
                ((WebActivity) target).goBack();
                break;
            case 1:
                FragmentManager manager = (FragmentManager) target;
                manager.executePendingTransactions();
                if (manager.getBackStackEntryCount() > 0) {
                    manager.popBackStackImmediate();
                }
                break;
            default:
                ((Function1) target).invoke(this);
        }
    }

    /** Back, as the dispatcher delivers it to an enabled callback. */
    @Override
    public void handleOnBackPressed() {
        run();
    }
}
