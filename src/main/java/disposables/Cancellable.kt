package disposables

/**
 * A subscription's handle.
 */
interface Cancellable
