// Stand-ins for OkHttp's TaskRunner and TaskQueue (okhttp3.internal.concurrent, R8 renamed, the
// real ones reached only by the recovered run loop): queues of tasks handed out in order of their
// next run time, run on the backend's executor, rescheduled when runOnce asks for another run;
// and for TaskLogger's log, which OkHttp keeps private.
package taskrunner

import java.util.logging.Logger

class TaskQueue(val taskRunner: TaskRunner, val name: String) {
    override fun toString(): String = name
}

class TaskRunner(val backend: TaskPool) {
    val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)
    private val scheduled = ArrayList<Task2>()

    /** Adds [task] to [queue], to run after [delayNanos]. Call the run loop to run it. */
    fun schedule(task: Task2, queue: TaskQueue, delayNanos: Long) {
        synchronized(this) {
            task.queue = queue
            task.nextExecuteNanoTime = System.nanoTime() + delayNanos
            scheduled.add(task)
        }
    }

    /** The task due first, once its time has come; null when none is due. Call under the lock. */
    fun nextTask(): Task2? {
        val next = scheduled.minByOrNull { it.nextExecuteNanoTime } ?: return null
        if (next.nextExecuteNanoTime > System.nanoTime()) return null
        scheduled.remove(next)
        return next
    }

    companion object {
        @JvmStatic
        fun runTask(taskRunner: TaskRunner, task: Task2) {
            val delayNanos = task.runOnce()
            if (delayNanos != -1L) taskRunner.schedule(task, task.queue!!, delayNanos)
        }
    }
}

/** OkHttp's TaskLogger.log: a task event at FINE on the runner's logger. */
fun log(logger: Logger, task: Task2, queue: TaskQueue, message: String) {
    logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
}
