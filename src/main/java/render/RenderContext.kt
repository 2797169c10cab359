package render

import binding.DivView

/**
 * The card view being rendered and the resolver its expressions use.
 */
class RenderContext(@JvmField val view: DivView, @JvmField val resolver: Any?)
