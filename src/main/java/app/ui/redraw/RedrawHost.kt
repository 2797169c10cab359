package app.ui.redraw

import android.content.Context
import android.widget.ListPopupWindow
import android.widget.TextView

/**
 * A select field: a click opens [popup] with its choices; [selection] is the focus tracker it reports to.
 */
open class RedrawHost(context: Context) : TextView(context) {
    @JvmField
    var selection: Any? = null

    @JvmField
    val popup = ListPopupWindow(context)
}
