package binding

/**
 * The card view a binding runs for.
 */
class ViewContext(@JvmField val divView: DivView)
