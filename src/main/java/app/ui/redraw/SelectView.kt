package app.ui.redraw

import android.content.Context
import android.widget.ListPopupWindow
import android.widget.TextView

/**
 * A select field: a click opens [popup] with its choices; [focusTracker] is the tracker it reports its focus to.
 */
open class SelectView(context: Context) : TextView(context) {
    @JvmField
    var focusTracker: Any? = null

    @JvmField
    val popup = ListPopupWindow(context)
}
