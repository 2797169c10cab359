package panel

/**
 * Holds a panel's current state.
 */
class PanelStore(@JvmField var state: PanelState) {
    fun update(next: PanelState) {
        state = next
    }
}
