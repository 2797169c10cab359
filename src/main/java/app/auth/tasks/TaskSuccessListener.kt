package app.auth.tasks

import androidx.credentials.playservices.HiddenActivity
import app.events.EventAction
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Lambda

class TaskSuccessListener(function: Lambda<*>, val kind: Int) :
    OnSuccessListener<Any?> {

    /**
     * The cast happens at construction, so a function of any other type throws ClassCastException
     * there.
     */
    val callback: EventAction = function as EventAction

    override fun onSuccess(result: Any?) {
        // Every kind runs the same two steps, so kind does not change what happens.
        when (kind) {
            0 -> {
                HiddenActivity.Companion
                callback.invoke(result)
            }

            1 -> {
                HiddenActivity.Companion
                callback.invoke(result)
            }

            2 -> {
                HiddenActivity.Companion
                callback.invoke(result)
            }

            else -> {
                HiddenActivity.Companion
                callback.invoke(result)
            }
        }
    }
}
