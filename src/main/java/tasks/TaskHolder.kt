package tasks

/**
 * A task and the executor it is submitted to.
 */
class TaskHolder(@JvmField val executor: Any?)
