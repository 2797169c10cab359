package app.util;

import deferred.Deferred;

import work.Task;

public abstract class Defaults {

    public static final Task cache;
    public static final Task settings;

    static {
        // Index 3 falls to IndexedCallable's default branch, which yields EmptyHolder.value. The
        // result is not kept.
        Deferred.create(new IndexedCallable(3));
        cache = Deferred.create(new IndexedCallable(0));
        settings = Deferred.create(new IndexedCallable(1));
        Deferred.create(new IndexedCallable(2));
    }
}
