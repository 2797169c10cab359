package disposables

/**
 * Holds one subscription handle at a time.
 */
class CancellableSlot {
    @JvmField
    var current: Cancellable? = null

    /**
     * Puts [next] in place of the current handle.
     */
    fun replace(next: Cancellable?) {
        current = next
    }
}
