package deferred;

import java.util.concurrent.Callable;

import work.Task;

public abstract class Deferred {

    /**
     * Wraps the callable without running it: the Task calls it when first read.
     */
    public static Task create(Callable callable) {
        return new Task(callable);
    }
}
