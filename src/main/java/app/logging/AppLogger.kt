package app.logging

import android.util.Log

/** The app's error log (crash reporting is a remote service; here it writes to the log). */
object AppLogger {
    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e("AppLogger", throwable.message ?: throwable.javaClass.name, throwable)
    }
}
