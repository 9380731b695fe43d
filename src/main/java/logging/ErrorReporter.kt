package logging

import android.util.Log

/** Error reporting; crash reporting is an outside service, so errors are logged on the device only. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    fun logError() {
        Log.w(TAG, "error", Throwable())
    }

    fun logMessage() {
        Log.w(TAG, "message", Throwable())
    }

    fun report() {
        Log.w(TAG, "report", Throwable())
    }

    fun logContentError(message: String) {
        Log.w(TAG, message)
    }
}
