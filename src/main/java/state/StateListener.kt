package state

/**
 * Told of a new state value.
 */
interface StateListener {
    fun onStateChanged(state: Int)
}
