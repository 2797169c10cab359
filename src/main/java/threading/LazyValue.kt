package threading

import provider.ValueProvider

/**
 * Wrapper that allows the creation of a lazy value using a callback.
 */
class LazyValue<T>(@JvmField val mode: Int, init: () -> T) : ValueProvider {
    @JvmField val lazy: Lazy<T>

    init {
        // Both modes pass the same callback. The default lazy is synchronized, so init runs at
        // most once.
        lazy = kotlin.lazy(when (mode) {
            0 -> init
            else -> init
        })
    }

    override fun get(): Any? {
        return when (mode) {
            0 -> lazy.value
            else -> lazy.value
        }
    }

}
