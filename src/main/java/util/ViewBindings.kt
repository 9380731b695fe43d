package util

import android.util.Log
import android.view.View
import app.barcode.getIconResIdForType
import app.barcode.isUnsupportedFormat

/** View helpers of the created-code card (belletia): view lookup, log, type icon and image shape. */
object ViewBindings {
    /** The view with [id] in [rootView], or null when the layout has none. */
    fun findChildViewById(id: Int, rootView: View): View? = rootView.findViewById(id)

    fun log(message: String) {
        // Every message goes out at debug level under one tag, so filtering on BelleTia shows them
        // all.
        Log.d("BelleTia", message)
    }

    /** The icon of a content type, the same one the result and history rows show. */
    fun typeIcon(type: String?): Int = getIconResIdForType(type)

    /** True for 2-D formats (drawn square), false for one-row barcodes. */
    fun isSquareFormat(format: String?): Boolean = isUnsupportedFormat(format ?: "")
}
