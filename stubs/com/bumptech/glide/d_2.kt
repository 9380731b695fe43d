// Stand-in for OkHttp's TaskLogger helpers R8 outlined into this class: c() logs a task event at
// FINE, u() formats a duration in nanoseconds as OkHttp does (" 12 µs", "  3 ms").
package com.bumptech.glide

import taskrunner.Task2
import taskrunner.TaskQueue
import java.util.logging.Logger

object d_2 {
    @JvmStatic
    fun c(logger: Logger, task: Task2, queue: TaskQueue, message: String) {
        logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
    }

    @JvmStatic
    fun u(ns: Long): String {
        val s = when {
            ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
            ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
            ns <= 0 -> "${(ns - 500) / 1_000} µs"
            ns < 999_500 -> "${(ns + 500) / 1_000} µs"
            ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
            else -> "${(ns + 500_000_000) / 1_000_000_000} s "
        }
        return String.format("%6s", s)
    }
}
