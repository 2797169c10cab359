package expressions

import evaluable.FunctionArgument

/**
 * An expression function and the arguments it declares.
 */
open class ExpressionFunction(@JvmField val args: List<FunctionArgument>) {
    fun declaredArgs(): List<FunctionArgument> = args
}
