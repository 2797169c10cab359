package inappmessaging

/**
 * The registration of an analytics listener: the connector it goes through and the handle it got.
 */
class AnalyticsSubscription(@JvmField val connector: Connector) {
    @JvmField
    var handle: Any? = null

    /**
     * Registers a listener for the events of an origin and returns its handle.
     */
    fun interface Connector {
        fun registerListener(origin: String, listener: Any): Any?
    }
}
