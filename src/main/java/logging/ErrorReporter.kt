package logging

import android.util.Log

/**
 * Where the app reports errors it recovers from. Crash reporting is an outside service that is
 * not rebuilt here, so reports go to the log.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    /**
     * The no-argument forms all log the same fixed line, with no details.
     */
    @JvmStatic fun report() { Log.w(TAG, "error recovered") }
    @JvmStatic fun reportError() = report()
    @JvmStatic fun logError() = report()
    @JvmStatic fun logMessage() = report()
    @JvmStatic fun log() = report()
    /**
     * An empty array logs an empty message; null elements print as "null".
     */
    @JvmStatic fun log(args: Array<Any?>) { Log.w(TAG, args.joinToString()) }
    @JvmStatic fun logContentError(message: String) { Log.w(TAG, message) }
}
