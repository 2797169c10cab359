package observers

import disposables.Cancellable

/**
 * An inner observer that passes results on to [downstream]; [upstream] is its subscription.
 */
class DeferredObserver(@JvmField val downstream: Any?) {
    @JvmField
    var upstream: Cancellable? = null
}
