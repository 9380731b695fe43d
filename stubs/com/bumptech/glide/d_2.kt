// Stand-in for helpers R8 outlined into this class:
// - the intent helpers as the result actions call them: S = share text, e = open a link,
//   r = compose an e-mail, F = dial a number, N = write an SMS; each hands on to
//   app.intent.IntentHelper;
// - OkHttp's TaskLogger helpers: c() logs a task event at FINE, u() formats a duration in
//   nanoseconds as OkHttp does (" 12 µs", "  3 ms").
package com.bumptech.glide

import android.content.Context
import app.intent.IntentHelper
import taskrunner.Task2
import taskrunner.TaskQueue
import java.util.logging.Logger

object d_2 {
    fun S(context: Context, text: String, subject: String, title: String?) = IntentHelper.shareText(context, text)

    fun e(context: Context, url: String, newTask: Boolean) = IntentHelper.openUrl(context, url)

    fun r(context: Context, to: String, subject: String, body: String) = IntentHelper.composeEmail(context, to, subject, body)

    fun F(context: Context, number: String) = IntentHelper.dial(context, number)

    fun N(context: Context, number: String, message: String) = IntentHelper.sendSms(context, number, message)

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
