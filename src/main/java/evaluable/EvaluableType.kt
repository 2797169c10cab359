package evaluable

/**
 * The value types an expression works with.
 */
enum class EvaluableType {
    INTEGER, NUMBER, BOOLEAN, STRING, DATETIME, COLOR, URL, DICT, ARRAY
}
