package analytics

import android.content.Context
import android.util.Log

/** Screen and button events; the analytics stand-in sends nothing outward, so they are logged. */
object BillingLogger {
    @JvmStatic
    fun logEvent(context: Context, name: String) {
        // The context is not used. Events only reach the debug log under the tag Analytics.
        Log.d("Analytics", name)
    }

    @JvmStatic
    fun logAfEvent(context: Context, name: String) {
        Log.d("Analytics", "af: $name")
    }
}
