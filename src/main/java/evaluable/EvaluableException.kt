/*
 * Unchecked exception with a message and an optional, nullable cause.
 */
package evaluable

class EvaluableException(message: String, cause: Throwable?) : RuntimeException(message, cause)
