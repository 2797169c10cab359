package evaluable

/**
 * One declared argument of an expression function.
 */
class FunctionArgument(@JvmField val type: EvaluableType)
