package evaluable

/**
 * An expression that an evaluator computes.
 */
abstract class Evaluable {
    abstract fun evalWith(evaluator: Any): Any?
}
