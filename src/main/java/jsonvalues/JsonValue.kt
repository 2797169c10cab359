package jsonvalues

/**
 * A value that writes itself as JSON text.
 */
abstract class JsonValue {
    abstract fun toJsonString(): String
}
