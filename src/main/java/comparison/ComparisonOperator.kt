package comparison

/**
 * An ordering operator of an expression.
 */
sealed interface ComparisonOperator

object LessThan : ComparisonOperator

object LessOrEqual : ComparisonOperator

object GreaterOrEqual : ComparisonOperator

object GreaterThan : ComparisonOperator
