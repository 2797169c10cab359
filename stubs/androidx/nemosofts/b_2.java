// Stand-in for androidx.nemosofts.b_2 (the maker's licence verification, not on Maven Central): it always refuses.
package androidx.nemosofts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {

    private final LauncherListener listener;

    public b_2(Context context, LauncherListener listener) {
        this.listener = listener;
    }

    /** Reports the start, then the refusal on the main thread. Nothing here makes it pass. */
    public void execute() {
        listener.onStartPairing();
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onUnauthorized("This copy of the app could not be verified."));
    }
}
