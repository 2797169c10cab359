package reactive

import disposables.Cancellable

/**
 * Observes a source of at most one value.
 */
interface MaybeListener {
    fun accept(subscription: Cancellable?)

    fun onSuccess(value: Any?)

    fun onComplete()

    fun onError(error: Throwable?)
}
