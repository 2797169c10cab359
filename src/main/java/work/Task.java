package work;

import java.util.concurrent.Callable;

/**
 * A value computed by its callable on the first get, then kept.
 */
public final class Task {
    private final Callable callable;
    private Object value;
    private boolean done;

    public Task(Callable callable) {
        this.callable = callable;
    }

    public synchronized Object get() throws Exception {
        if (!done) {
            value = callable.call();
            done = true;
        }
        return value;
    }
}
