package app.util;

import java.util.concurrent.Callable;

/**
 * Returns one of the shared instances, selected by index.
 */
public final class IndexedCallable implements Callable {
    public final int index;

    public IndexedCallable(int index) {
        this.index = index;
    }

    @Override public Object call() {
        // Indexes 0 to 2 return fixed shared instances. Any other index, negatives included,
        // returns EmptyHolder.value.
        switch (index) {
            case 0: return DefaultCache.instance;
            case 1: return DefaultSettings.instance;
            case 2: return DefaultList.instance;
            default: return EmptyHolder.value;
        }
    }
}
