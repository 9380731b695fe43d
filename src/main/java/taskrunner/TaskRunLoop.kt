/*
 * Worker loop that takes the next task from the TaskRunner under its lock and runs it, returning
 * once nextTask gives null. If a run throws, it first queues a new run of itself on the backend
 * executor and then rethrows, so the queues keep being served. At FINE level it logs each start,
 * failure and finish with the elapsed time.
 */
package taskrunner

import okhttp3.internal.concurrent.formatDuration
import java.util.logging.Level

class TaskRunLoop(val taskRunner: TaskRunner) : Runnable {
  override fun run() {
    while (true) {
      val task = synchronized(taskRunner) { taskRunner.nextTask() } ?: return

      val logger = taskRunner.logger
      val queue = task.queue!!
      val loggable = logger.isLoggable(Level.FINE)
      val startNanoTime: Long
      if (loggable) {
        startNanoTime = System.nanoTime()
        log(logger, task, queue, "starting")
      } else {
        startNanoTime = -1L
      }
      try {
        try {
          TaskRunner.runTask(taskRunner, task)
        } catch (e: Throwable) {
          // The failure ends this loop, so another thread takes over the queues.
          synchronized(taskRunner) { taskRunner.backend.executor.execute(this) }
          throw e
        }
      } catch (e: Throwable) {
        if (loggable) {
          log(logger, task, queue, "failed a run in " + formatDuration(System.nanoTime() - startNanoTime))
        }
        throw e
      }
      if (loggable) {
        log(logger, task, queue, "finished run in " + formatDuration(System.nanoTime() - startNanoTime))
      }
    }
  }
}
