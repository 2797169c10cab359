package factories

import provider.ValueProvider
import inject.ComponentProvider

/**
 * The values of its three providers, read anew on each call; kind tells which product they make.
 */
class ProviderFactory(
    @JvmField val first: ValueProvider,
    @JvmField val second: ValueProvider,
    @JvmField val third: ComponentProvider,
    @JvmField val kind: Int
) : ValueProvider {
    override fun get(): Any? = listOf(first.get(), second.get(), third.get())
}
