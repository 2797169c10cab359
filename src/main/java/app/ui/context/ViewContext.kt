package app.ui.context

/**
 * A DivKit binding context as the bound-click branches of the dialog listeners read it: the card
 * view whose input focus tracker a click clears.
 */
class ViewContext(@JvmField val divView: FocusView)

/** A card view that tracks which of its inputs has focus. */
class FocusView(private val inputFocusTracker: Any?) {
    fun getInputFocusTracker(): Any? = inputFocusTracker
}
