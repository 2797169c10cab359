package app.events

/**
 * A one-argument action: what a success listener hands its result to.
 */
typealias EventAction = (Any?) -> Unit
