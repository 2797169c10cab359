package panel

/**
 * Shows a panel by updating its [store].
 */
class PanelController(@JvmField val store: PanelStore)
