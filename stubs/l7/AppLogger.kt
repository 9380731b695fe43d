// Stand-in for R8's renamed logger call w(message) (a warning log line): writes to Android's log.
package l7

import android.util.Log

object AppLogger {
    fun w(message: String) {
        Log.w("AppLogger", message)
    }
}
