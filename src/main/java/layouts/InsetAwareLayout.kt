package layouts

import android.view.View
import android.view.ViewGroup

/**
 * A view kept clear of the window insets by margins.
 */
class InsetAwareLayout(@JvmField val view: View) {
    @JvmField
    var insetLeft = 0

    @JvmField
    var insetRight = 0

    @JvmField
    var insetBottom = 0

    /**
     * Sets the left, right and bottom margins to the insets; the top margin stays.
     */
    fun applyInsets() {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(insetLeft, params.topMargin, insetRight, insetBottom)
        view.requestLayout()
    }
}
