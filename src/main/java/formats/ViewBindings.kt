package formats

import com.google.zxing.BarcodeFormat
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** Barcode-format names and event times as the result and scan code use them. */
object ViewBindings {
    /**
     * PDF417 is kept without the underscore; parseFormat maps it to ZXing's PDF_417.
     */
    private val linear = setOf(
        "CODABAR", "CODE_128", "ITF", "CODE_39", "CODE_93", "EAN_8", "EAN_13", "PDF417", "UPC_E", "UPC_A"
    )

    /** A format name ("EAN_13") as ZXing's format; unknown names give QR_CODE. */
    fun parseFormat(name: String?): BarcodeFormat =
        BarcodeFormat.values().firstOrNull { it.name == name?.replace("PDF417", "PDF_417") } ?: BarcodeFormat.QR_CODE

    /** True for the one-row formats (drawn wide and low), false for 2-D codes. */
    fun isLinearFormat(name: String?): Boolean = name in linear

    /** An event time given as epoch-millis text, shown as date and time in [locale]; other text as is. */
    fun formatCalendarField(millis: String?, locale: Locale): String? {
        // Null, and text that is not a whole number, come back unchanged; "1700000000000" is
        // formatted, "tomorrow" is returned as is.
        val ms = millis?.toLongOrNull() ?: return millis
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(Date(ms))
    }

    /** The result screen's name for [formatCalendarField]. */
    fun formatDate(millis: String?, locale: Locale): String? = formatCalendarField(millis, locale)
    /**
     * A further name for formatCalendarField.
     */
    fun format(millis: String?, locale: Locale): String? = formatCalendarField(millis, locale)
}
