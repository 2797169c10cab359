package disposal

import disposables.Cancellable
import observers.DeferredObserver

object DisposableSlots {

    /**
     * Gives the observer its subscription, once: a later one does not replace the first.
     */
    @JvmStatic
    fun attach(observer: DeferredObserver, subscription: Cancellable?) {
        if (observer.upstream == null) {
            observer.upstream = subscription
        }
    }
}
