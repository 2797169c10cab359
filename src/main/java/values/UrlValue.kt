package values

/**
 * A URL value of an expression.
 */
class UrlValue(@JvmField val url: String)
