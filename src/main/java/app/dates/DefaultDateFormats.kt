package app.dates

import java.text.SimpleDateFormat
import java.util.Locale

/** Date forms read from scanned content: a contact's birthday is ISO "yyyy-MM-dd". */
object DefaultDateFormats {
    /**
     * SimpleDateFormat is not thread-safe; use this shared instance from one thread at a time.
     */
    @JvmField
    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
}
