/*
 * Holds one main-looper Handler and checks whether the caller runs on the main thread.
 */
package threading

import android.os.Handler
import android.os.Looper

object MainThread {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    val isMainThread: Boolean
        get() = Thread.currentThread() == Looper.getMainLooper().thread
}
