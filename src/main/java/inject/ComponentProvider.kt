package inject

import provider.ValueProvider

/**
 * Provides what the module [source] supplies for slot [index]; the module supplies itself.
 */
class ComponentProvider(@JvmField val source: Any?, @JvmField val index: Int) : ValueProvider {
    override fun get(): Any? = source
}
