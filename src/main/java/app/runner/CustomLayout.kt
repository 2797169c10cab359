package app.runner

import android.content.Context
import android.widget.FrameLayout

/**
 * A layout that posts its relayout.
 */
open class CustomLayout(context: Context) : FrameLayout(context)
