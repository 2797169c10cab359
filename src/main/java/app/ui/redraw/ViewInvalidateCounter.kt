package app.ui.redraw

import android.view.View

/**
 * {@link InvalidateLock} that counts overlapping acquisitions, so the first
 * acquire and the last release each trigger an invalidate while acquisitions
 * and releases in between do not.
 */
class ViewInvalidateCounter : InvalidateLock {

    /**
     * Number of acquisitions not yet released; the view is held while this is non-zero.
     */
    var count: Int = 0

    override fun acquire(view: View) {
        count += 1
        if (count == 1) {
            view.invalidate()
        }
    }

    override fun isHeld(): Boolean = count != 0

    override fun release(view: View) {
        // An unmatched release at zero is ignored, so the count never goes negative and no extra
        // invalidate fires.
        if (count > 0) {
            count -= 1
            if (count == 0) {
                view.invalidate()
            }
        }
    }
}
