package compat

import android.view.View
import android.view.WindowInsetsController

/**
 * Keyboard control through a WindowInsetsController (API 30+): either the view's, or one given directly.
 */
class InsetsControllerImpl(@JvmField var view: View?, @JvmField val kind: Int) {
    @JvmField
    var controller: WindowInsetsController? = null
}
