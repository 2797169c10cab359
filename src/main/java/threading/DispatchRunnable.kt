package threading

import com.inmobi.media.c0_2

/**
 * Runs the task directly or hands it to one of the InMobi helpers, depending on [kind].
 */
class DispatchRunnable(@JvmField val kind: Int, @JvmField val task: () -> Unit) : Runnable {

    /**
     * Only kind 0 runs the task on the calling thread; other kinds pass it to c0_2.
     */
    override fun run() {
        when (kind) {
            0 -> {
                task.invoke()
            }
            1 -> {
                c0_2.a(task)
            }

            else -> {
                c0_2.c(task)
            }
        }
    }
}
