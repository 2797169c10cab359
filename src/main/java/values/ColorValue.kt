package values

/**
 * A colour value of an expression, as ARGB.
 */
class ColorValue(@JvmField val argb: Int)
