package jsonvalues

/**
 * The default JSON array value, and whether a value is a JSON array.
 */
interface JsonArraySource {
    fun getArray(): Any?

    fun isJsonArray(value: Any): Boolean
}
