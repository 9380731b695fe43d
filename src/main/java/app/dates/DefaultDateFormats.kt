package app.dates

import java.text.SimpleDateFormat
import java.util.Locale

/** Date patterns read from code content: vCard and iCalendar dates are written yyyyMMdd. */
object DefaultDateFormats {
    @JvmField
    val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
}
