package app.logging

import android.util.Log

/** App log helper (debug log and caught exceptions). */
object AppLogger {
    fun log(message: String) {
        Log.d("AppLogger", message)
    }

    fun logException(exception: Throwable) {
        Log.w("AppLogger", exception)
    }
}
