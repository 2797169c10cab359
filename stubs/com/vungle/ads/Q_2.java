// Stand-in for Vungle's R8-merged internal task com.vungle.ads.Q_2 (kind 19, the listener TaskRunnable kind 8 adds to a worker's future).
package com.vungle.ads;

public final class Q_2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public Q_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** The merged step belongs to a worker that nothing in the project starts. */
    @Override
    public void run() {
    }
}
