package app.ui.redraw

import android.view.View

/**
 * A hold on a view's redraw: acquire and release invalidate it, isHeld tells whether a hold is open.
 */
interface InvalidateLock {
    fun acquire(view: View)

    fun isHeld(): Boolean

    fun release(view: View)
}
