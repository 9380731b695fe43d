package app.report

import android.util.Log

/** Reports that a handled failure happened, with the place it was reported from. */
object ErrorReporter {
    @JvmStatic
    fun report() {
        val caller = Throwable().stackTrace.getOrNull(1)
        Log.w("ErrorReporter", "reported at " + (caller?.let { "${it.className}.${it.methodName}:${it.lineNumber}" } ?: "?"))
    }
}
