package inject

import provider.ValueProvider
import threading.LazyValue

object CachedProvider {

    /**
     * A provider that asks [provider] once and then keeps that value.
     */
    @JvmStatic
    fun wrap(provider: ValueProvider): ValueProvider =
        if (provider is LazyValue<*>) provider else LazyValue(0) { provider.get() }
}
