package emitters

/**
 * Receives the events of a source.
 */
interface EventEmitter
