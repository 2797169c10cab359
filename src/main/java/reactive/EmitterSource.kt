package reactive

import emitters.EventEmitter

/**
 * Starts sending analytics events to an emitter.
 */
interface EmitterSource {
    fun subscribeAnalytics(emitter: EventEmitter?)
}
