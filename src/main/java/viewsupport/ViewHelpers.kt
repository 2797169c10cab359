package viewsupport

import android.view.View
import java.util.WeakHashMap

object ViewHelpers {
    /**
     * Animators by view; weak keys let views be collected.
     */
    @JvmField
    val viewAnimators = WeakHashMap<View, Any?>()
}
