/*
 * Factory that builds a new, empty SessionModel on every call.
 */
package session

object SessionModelProvider : () -> SessionModel {
    override fun invoke(): SessionModel = SessionModel()
}
