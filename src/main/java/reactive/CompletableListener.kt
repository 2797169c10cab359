package reactive

import disposables.Cancellable

/**
 * Observes a source that only completes or fails.
 */
interface CompletableListener {
    fun accept(subscription: Cancellable?)

    fun onComplete()

    fun onError(error: Throwable?)
}
