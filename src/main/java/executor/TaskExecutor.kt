package executor

/**
 * Runs submitted tasks.
 */
interface TaskExecutor {
    fun submit(task: Runnable)
}
