package logging

import android.util.Log

/** The app's logger; [reporter] (also [errorReporter], [logger], [instance]) takes error reports. */
object AppLogger {
    /**
     * All four fields are the same ErrorReporter object.
     */
    @JvmField val reporter = ErrorReporter
    @JvmField val errorReporter = ErrorReporter
    @JvmField val logger = ErrorReporter
    @JvmField val instance = ErrorReporter

    @JvmStatic fun log(message: String) { Log.d("AppLogger", message) }
    /**
     * Logs at warn level with the exception's stack trace.
     */
    @JvmStatic fun logException(exception: Throwable) { Log.w("AppLogger", exception) }
}
