package app.billing

import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.google.mlkit.vision.barcode.common.Barcode
import parsers.WifiParser
import wifi.ResultHolder

/**
 * Names for what the detector reports (format and value type as the app stores them), small
 * size helpers, and screen logging. helpers.BillingLogger and billing.BillingLogger are this
 * object under other names.
 */
object BillingLogger {
    /**
     * Only these thirteen formats get a name; any other format int falls through to "" in
     * formatName.
     */
    private val formatNames = mapOf(
        Barcode.FORMAT_CODE_128 to "CODE_128", Barcode.FORMAT_CODE_39 to "CODE_39",
        Barcode.FORMAT_CODE_93 to "CODE_93", Barcode.FORMAT_CODABAR to "CODABAR",
        Barcode.FORMAT_DATA_MATRIX to "DATA_MATRIX", Barcode.FORMAT_EAN_13 to "EAN_13",
        Barcode.FORMAT_EAN_8 to "EAN_8", Barcode.FORMAT_ITF to "ITF", Barcode.FORMAT_QR_CODE to "QR_CODE",
        Barcode.FORMAT_UPC_A to "UPC_A", Barcode.FORMAT_UPC_E to "UPC_E", Barcode.FORMAT_PDF417 to "PDF417",
        Barcode.FORMAT_AZTEC to "AZTEC"
    )

    /** The stored type per detector value type; plain text stays untyped ("") for the screen to sniff. */
    private val typeNames = mapOf(
        Barcode.TYPE_CONTACT_INFO to "Contact", Barcode.TYPE_EMAIL to "Email", Barcode.TYPE_ISBN to "ISBN",
        Barcode.TYPE_PHONE to "Phone", Barcode.TYPE_PRODUCT to "Product", Barcode.TYPE_SMS to "SMS",
        Barcode.TYPE_URL to "URL", Barcode.TYPE_WIFI to "Wifi", Barcode.TYPE_GEO to "Geo",
        Barcode.TYPE_CALENDAR_EVENT to "Calendar"
    )

    /** ML Kit format int -> name ("EAN_13"); unknown -> "". */
    fun formatName(format: Int): String = formatNames[format] ?: ""

    /**
     * formatLabel and normalizeOrEmpty are other names for formatName, so all three always agree.
     */
    fun formatLabel(format: Int): String = formatName(format)
    fun normalizeOrEmpty(format: Int): String = formatName(format)

    /** ML Kit value type -> the app's type; text and unknown -> "". */
    fun typeLabel(valueType: Int): String = typeNames[valueType] ?: ""
    /**
     * This is another name for typeLabel, with the same "" for text and unknown types.
     */
    fun normalize(valueType: Int): String = typeLabel(valueType)

    /** The caption shown for a sniffed type. */
    fun labelFor(context: Context, type: String): String = type

    /**
     * Null and malformed input are handled as WifiParser handles them.
     */
    fun parseWifi(text: String?): ResultHolder? = WifiParser.parseWifi(text)

    /** At least one pixel, so an unmeasured view still encodes. */
    fun safeCheckedSize(size: Int): Int = if (size < 1) 1 else size

    /**
     * The result is truncated toward zero: 3 dp at density 2.625 is 7.875, which gives 7 px. It
     * uses the system display metrics, not those of the context.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * The titles come from getTitlesForType; this only forwards the call.
     */
    fun formatType(context: Context, type: String?): List<String> = app.ext.getTitlesForType(context, type)

    /** The tab icon for a create-screen title: every barcode format's tab takes the barcode icon. */
    fun iconForTitle(context: Context, title: String): Int = arr.scanner.qrcodereader.R.drawable.barcode_tab_icon

    /** The icon of a labelled create-type item: the same icon as that type's create tab. */
    fun iconResource(context: Context, label: String?): Int = iconForTitle(context, label ?: "")

    /**
     * This only writes a debug log and sends nothing to analytics.
     */
    fun logScreen(context: Context, name: String) {
        Log.d("Analytics", "screen $name")
    }
}
