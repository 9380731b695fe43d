package app.common

import android.util.Log
import org.jsoup.Connection
import org.jsoup.Jsoup

/** Small helpers the result loader calls: debug log, type icon, page connection. */
object AppUtils {
    fun log(message: String) {
        Log.d("AppUtils", message)
    }

    fun getIconResIdForType(type: String?): Int = app.barcode.getIconResIdForType(type)

    /**
     * This only builds the connection; no request is made until the caller executes it.
     */
    fun connectUrl(url: String): Connection = Jsoup.connect(url)
}
