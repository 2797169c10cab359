package values

/**
 * A date-time value of an expression, in milliseconds since the epoch.
 */
class DateTimeValue(@JvmField val millis: Long)
