// Stand-in for StartApp's R8-merged internal task com.startapp.sdk.internal.B_2 (kind 12, run by TaskRunnable's last branch).
package com.startapp.sdk.internal;

public final class B_2 implements Runnable {

    public final Object target;
    public final int kind;

    public B_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The SDK's own task step; nothing in the project hands it work. */
    @Override
    public void run() {
    }
}
