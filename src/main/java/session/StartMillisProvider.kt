/*
 * Returns the current time in milliseconds, the default session start time.
 */
package session

object StartMillisProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
