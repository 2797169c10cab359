/*
 * Stateless supplier that always returns false, the default for a missing boolean.
 */
package session

object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
