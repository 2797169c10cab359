/*
 * Adapts a lambda to a Play services OnSuccessListener by casting it once to EventAction. Each
 * success result is then passed to that action unchanged.
 */
package app.auth.tasks

import app.events.EventAction
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Lambda

class TaskSuccessListener(function: Lambda<*>, val kind: Int) :
    OnSuccessListener<Any?> {

    /**
     * The cast runs in the constructor, so a lambda that is not an EventAction fails when the
     * listener is built.
     */
    val callback: EventAction = function as EventAction

    override fun onSuccess(result: Any?) {
        // Every kind runs the same step, so kind does not change what happens.
        when (kind) {
            0 -> {
                callback.invoke(result)
            }

            1 -> {
                callback.invoke(result)
            }

            2 -> {
                callback.invoke(result)
            }

            else -> {
                callback.invoke(result)
            }
        }
    }
}
