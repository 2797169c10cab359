package provider

/**
 * Supplies a value on each call to get.
 */
interface ValueProvider {
    fun get(): Any?
}
