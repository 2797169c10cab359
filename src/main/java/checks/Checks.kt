package checks

object Checks {

    /**
     * The value itself; a null throws NullPointerException with [message].
     */
    @JvmStatic
    fun requireNonNull(value: Any?, message: String): Any = value ?: throw NullPointerException(message)
}
