/*
 * Supplies the current wall-clock time in milliseconds on each call.
 */
package session

object NowMillisProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
