package reporting

import android.util.Log

/** Records that a caught error happened (the app's crash reporting is a remote service; here it logs). */
object ErrorReporter {
    @JvmStatic
    fun report() {
        Log.w("ErrorReporter", "error reported", Throwable())
    }
}
