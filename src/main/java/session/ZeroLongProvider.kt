/*
 * Always returns 0L, the default for a session's accumulated active duration.
 */
package session

object ZeroLongProvider : () -> Long {
    override fun invoke(): Long = 0L
}
