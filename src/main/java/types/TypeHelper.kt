package types

/**
 * The default Uri value, and whether a value is a Uri.
 */
interface TypeHelper {
    fun getUri(): Any?

    fun isUriValue(value: Any): Boolean
}
