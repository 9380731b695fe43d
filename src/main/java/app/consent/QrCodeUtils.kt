/*
 * Collects the scanner's image, export and display-text helpers in one singleton. Camera preview
 * frames go NV21 to JPEG to a rotated RGB_565 bitmap through convertPreviewToBitmap and
 * rotateBitmap. cropBarcodeRegion then cuts a detected code's bounding box, widened by scaleRect,
 * out of such a bitmap, while encodeBarcodeBitmap draws text back into a black and white code with
 * ZXing. History rows become a three-column CSV and plain text a .txt file, either in app-private
 * storage or in Downloads. formatScanResult turns a stored scan into multi-line display text
 * through joinNonEmpty and may retype the record through its callback.
 */
package app.consent

import formats.ViewBindings
import contacts.VCardParser
import parsing.ParserHelper
import parsers.QrContentParser
import parsers.EmailParser
import parsers.MailtoParser
import events.CalendarSettings
import com.otaliastudios.cameraview.frame.Frame as PreviewFrame
import com.google.mlkit.vision.barcode.common.Barcode as DetectedBarcode
import geometry.Dimensions
import logging.ErrorReporter
import app.billing.BillingLogger
import com.google.zxing.EncodeHintType as EncodeHint
import com.google.zxing.WriterException as EncodingException
import androidx.fragment.app.FragmentActivity
import com.google.zxing.MultiFormatWriter
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.model.MyQrModel
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Hashtable
import kotlin.math.abs

/**
 * A Kotlin object, so each field below is a single process-wide copy shared by every caller.
 */
object QrCodeUtils {



    @JvmField
    var autoSave = true
    /** The history menu's name for the [autoSave] tap gate. */
    var clickAllowed: Boolean get() = autoSave; set(value) { autoSave = value }
    /**
     * Mutable shared state with no validation or locking here; any caller may overwrite it.
     */
    @JvmField
    var scanCount = 0
    /**
     * Starts as the empty string rather than null, so readers need no null check.
     */
    @JvmField
    var lastText: String = ""
    @JvmField
    var lastFormat: String = ""
    /**
     * Null until a caller assigns a callback, so callers must allow for none being set.
     */
    @JvmField
    var onResult: ((String) -> Unit)? = null
    @JvmField
    var onDismiss: (() -> Unit)? = null






    /**
     * Grows or shrinks the box about its own centre. The RectF passed in is modified too. Example:
     * a 100x40 box at (0,0) with both scales 1.5 keeps its centre (50,20), becomes 150x60, and
     * spans -25..125 by -10..50.
     */
    fun scaleRect(rect: RectF, widthScale: Float, heightScale: Float): Rect {

        val width = rect.width()
        val height = rect.height()

        val cX = rect.left + (width / 2)
        val cY = rect.top + (height / 2)

        val newWidth = width * widthScale
        val newHeight = height * heightScale

        rect.left = (cX - (newWidth / 2))
        rect.right = (cX + (newWidth / 2))
        rect.top = (cY - (newHeight / 2))
        rect.bottom = (cY + (newHeight / 2))

        // toInt truncates toward zero, so -25.7 becomes -25. The edges may be negative or past the
        // image; cropBarcodeRegion clamps them afterwards.
        return Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }


    /**
     * Builds "name - brands - quantity" from the parts that are present. Example: "Cola", "Acme",
     * "330 ml" gives "Cola - Acme - 330 ml".
     */
    fun ProductDetails.formatProductName(): String {
        return try {
            val productName = StringBuilder()
            name?.let { productName.append(it) }
            brands?.let { brands ->
                if (!productName.contains(brands)) {
                    productName.append(" - ").append(brands)
                }
            }
            quantity?.let { productName.append(" - ").append(it) }
            // This happens only when name was null: the first appended part then begins with the
            // separator, and substring(3) removes it, so brand "Acme" alone gives "Acme".
            if (productName.toString().startsWith(" - ")) {
                productName.substring(3)
            } else {
                productName.toString().trim()
            }
        } catch (e: Exception) {
            ErrorReporter.logError()
            // Falls back to the bare name; a null name yields the text "null" through Kotlin's
            // toString on null.
            name.toString()
        }
    }

    /**
     * Writes history to app-private storage and returns the file, or null on an IOException. A
     * null list writes only the header row.
     */
    fun FragmentActivity.saveHistoryAsCsv(
        list: List<MyQrModel>?, fileNamePrefix: String
    ): File? {
        try {
            val internal =
                File(filesDir, "QR Code Scanner/.images")
            if (internal.exists().not()) internal.mkdirs()
            // The millisecond timestamp keeps repeated exports with the same prefix under distinct
            // names.
            val csv = File(internal, "${fileNamePrefix}_${System.currentTimeMillis()}.csv")
            // use closes the writer even when a write throws; that IOException then reaches the
            // catch below.
            FileWriter(csv).use { writer ->
            writer.append("dateTime,format,text").append('\n')
            list?.forEach {
                // Only the scanned text is quoted, with each inner quote doubled: He said "hi"
                // becomes "He said ""hi""". dateTime and format are written as they are.
                writer.append(it.dateTime).append(',')
                    .append(it.format).append(',')
                    .append("\"${it.scannedData.toString().replace("\"", "\"\"")}\"").append('\n')
            }
            writer.flush()
            }
            return csv
        } catch (e: IOException) {
            ErrorReporter.logError()
        }
        return null
    }

    /**
     * Same directory and naming scheme as the CSV export, with a .txt suffix. Returns null on an
     * IOException.
     */
    fun FragmentActivity.saveTextToFile(
        pContent: String,
        prefixFileName: String
    ): File? {
        try {
            val internal =
                File(filesDir, "QR Code Scanner/.images")
            if (internal.exists().not()) internal.mkdirs()
            val fileNameToSave = File(internal, "${prefixFileName}_${System.currentTimeMillis()}.txt")
            FileWriter(fileNameToSave).use { writer ->
            writer.append(pContent)
            writer.flush()
            }
            return fileNameToSave
        } catch (e: IOException) {
            ErrorReporter.logError()
        }
        return null
    }

    /**
     * Renders text as a barcode bitmap with one pixel per matrix cell, black where the matrix bit
     * is set.
     */
    fun Context.encodeBarcodeBitmap(
        text: String?,
        width: Int,
        height: Int,
        format: String
    ): Bitmap? {
        return try {
            // parseFormat turns the stored format name into the format argument that ZXing's
            // writer takes.
            val formatInt = ViewBindings.parseFormat(format)
            val hints = Hashtable<EncodeHint, Any?>()
            // Forces UTF-8 so non-ASCII text is encoded in that charset and not in ZXing's
            // default.
            hints.put(EncodeHint.CHARACTER_SET, "UTF-8")
            val writer = MultiFormatWriter()
            val matrix = writer.encode(
                text,
                formatInt,
                BillingLogger.safeCheckedSize(width),
                BillingLogger.safeCheckedSize(height),
                hints
            )
            val w = matrix.width
            val h0 = matrix.height
            // Row-major buffer: cell (x, y) sits at index y * w + x, so x 3 on row 2 of a 100-wide
            // matrix is index 203.
            val pixels = IntArray(w * h0)
            for (y in 0 until h0) {
                val off = y * w
                for (x in 0 until w) {
                    pixels[off + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bmp = Bitmap.createBitmap(w, h0, Bitmap.Config.ARGB_8888)
            bmp.setPixels(pixels, 0, w, 0, 0, w, h0)
            bmp
        } catch (e: EncodingException) {
            // Only a ZXing encoding failure is handled here. The user sees a short toast from a
            // string resource and the caller gets null; any other exception propagates.
            Toast.makeText(this, getString(2131951895), Toast.LENGTH_SHORT).show()
            ErrorReporter.logError()
            null
        }
    }

    /**
     * Turns a camera preview frame into an upright bitmap, or null if decoding fails or memory
     * runs out.
     */
    fun PreviewFrame.convertPreviewToBitmap(rotationModifier: Int): Bitmap? {
        try {
            val previewBitmap: Bitmap?
            val width = size.width
            val height = size.height
            // The frame data is read as a byte array and handed to YuvImage as NV21.
            val yuv = getData<ByteArray>()
            val yuvImage = YuvImage(yuv, ImageFormat.NV21, width, height, null)
            val out = ByteArrayOutputStream()
            // BitmapFactory cannot decode raw YUV, so the whole frame goes through JPEG at quality
            // 70 first.
            yuvImage.compressToJpeg(Rect(0, 0, width, height), 70, out)
            val imageBytes = out.toByteArray()
            previewBitmap =
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            // decodeByteArray returns null for undecodable bytes, and in that case no rotation is
            // attempted.
            return if (previewBitmap != null) {
                rotateBitmap(
                    previewBitmap,
                    rotationModifier,
                    Bitmap.Config.RGB_565
                )
            } else null
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Both
            // paths log and fall through to return null.
            ErrorReporter.logMessage()
        } catch (e: Exception) {
            ErrorReporter.logMessage()
        }
        return null
    }

    /**
     * Cuts the region around a detected barcode out of the frame bitmap, with margin added, and
     * returns null on any failure.
     */
    fun cropBarcodeRegion(
        bitmap: Bitmap?,
        srcImageSize: Dimensions,
        barcode: DetectedBarcode
    ): Bitmap? {
        try {
            // Linear formats get a plain 1.5x box in both directions; the others get the
            // aspect-dependent growth below.
            val linear = ViewBindings.isLinearFormat(BillingLogger.formatName(barcode.format))
            try {
                val rect = barcode.boundingBox
                val expandRatio: Rect = if (linear) {
                    scaleRect(RectF(rect), 1.5f, 1.5f)
                } else {
                    // The value is a percentage: the integer tests below compare one side with the
                    // other side * 30 / 100.
                    val hThreshold = 30
                    var widthScale = 1.2f
                    var heightScale = 2.0f
                    // Wide and flat box. Example: 200x40 gives a limit of 60, 40 is below it, so
                    // heightScale is 200 / 48 ≈ 4.17 and the box grows to about 240x167.
                    if (rect.height() < ((hThreshold * rect.width()) / 100)) {
                        heightScale = rect.width() / (rect.height() * 1.2f)
                        scaleRect(RectF(rect), widthScale, heightScale)
                    } else if (rect.width() < ((hThreshold * rect.height()) / 100)) {
                        // Tall and narrow box, mirrored. Example: 40x200 gives widthScale ≈ 4.17
                        // and heightScale 1.2, about 167x240.
                        widthScale = rect.height() / (rect.width() * 1.2f)
                        heightScale = 1.2f
                        scaleRect(RectF(rect), widthScale, heightScale)
                    } else {
                        // Roughly square boxes grow 1.2x in width and 2x in height, so 100x100
                        // becomes 120x200.
                        scaleRect(RectF(rect), widthScale, heightScale)
                    }
                }
                // The left and top edges are clamped at zero, and the top is also capped at the
                // image height. A top of -12 becomes 0, so the crop starts at the frame's edge.
                val startX = abs(if (expandRatio.left < 0) 0 else expandRatio.left)
                val startY = abs(if (expandRatio.top < 0) 0 else if (expandRatio.top > srcImageSize.height) srcImageSize.height else expandRatio.top)
                // Width and height are capped at the source size only, not at the room left after
                // startX and startY; the loops below shift the origin to make the region fit.
                val width = if (expandRatio.width() > srcImageSize.width) srcImageSize.width else expandRatio.width()
                val height = if (expandRatio.height() > srcImageSize.height) srcImageSize.height else expandRatio.height()
                // Every catch layer handles both Exception and Error, logs, and yields null, so a
                // failed crop does not throw to the caller.
                return try {
                    // shift the crop origin back until the region fits inside the bitmap
                    var sx = startX
                    // Example: with a bitmap 640 wide, startX 600 and width 100, sx steps down to
                    // 540. A null bitmap throws here and ends as null.
                    while (sx + width > bitmap!!.width) sx--
                    var sy = startY
                    while (sy + height > bitmap!!.height) sy--
                    Bitmap.createBitmap(bitmap!!, sx, sy, width, height, null, false)
                } catch (e: Exception) { ErrorReporter.logError(); null } catch (e: Error) { ErrorReporter.logError(); null }
            } catch (e: Exception) { ErrorReporter.logError(); return null } catch (e: Error) { ErrorReporter.logError(); return null }
        } catch (e: Exception) { ErrorReporter.logError(); return null } catch (e: Error) { ErrorReporter.logError(); return null }
    }

/**
 * Returns a new bitmap rotated by a multiple of 90 degrees and sized to the rotated shape.
 */
fun rotateBitmap(bitmap: Bitmap, rotation: Int, config: Bitmap.Config?): Bitmap {
    var rotationAngle = rotation
    // -90 becomes 270. Only one wrap is applied. Any angle other than 90, 180 or 270, including 0
    // and 360, returns the same bitmap object.
    if (rotationAngle < 0) {
        rotationAngle = 360 + rotationAngle
    }

    var sw = bitmap.width
    var sh = bitmap.height
    var dw = sw
    var dh = sh
    var paddingTop = 0f
    var paddingRight = 0f
    val matrix = Matrix()
    // Rotates about the source centre. The translation this leaves is cancelled further down and
    // replaced by the shift chosen in the when.
    matrix.setRotate(rotationAngle.toFloat(), sw.toFloat() / 2, sh.toFloat() / 2)

    // target position of the rotated image's origin inside the destination bitmap
    when (rotationAngle) {
        // paddingTop ends up as the x shift and paddingRight as the y shift. At 90 degrees the
        // image lies in x from -sh to 0, so it moves right by sh. A 640x480 source gives a 480x640
        // result.
        90 -> {
            dw = sh
            dh = sw
            paddingTop = sh.toFloat()
        }
        // At 180 degrees both axes are negative, so the image moves back by sw in x and sh in y,
        // and the size is unchanged.
        180 -> {
            dw = sw
            dh = sh
            paddingTop = sw.toFloat()
            paddingRight = sh.toFloat()
        }
        // At 270 degrees x already lies in 0..sh and y in -sw..0, so only a y shift of sw is
        // needed.
        270 -> {
            dw = sh
            dh = sw
            paddingRight = sw.toFloat()
        }
        else -> return bitmap
    }

    val matrixValues = FloatArray(9)
    matrix.getValues(matrixValues)
    // Indexes 2 and 5 hold the x and y translation. Subtracting them means postTranslate leaves
    // exactly the chosen shift.
    paddingTop = paddingTop - matrixValues[2]
    paddingRight = paddingRight - matrixValues[5]
    matrix.postTranslate(paddingTop, paddingRight)
    // config must not be null, since !! throws otherwise; convertPreviewToBitmap passes RGB_565.
    val destBitmap = Bitmap.createBitmap(dw, dh, config!!)
    val paint = Paint()
    // Dithering reduces banding when drawing into a lower-depth config such as RGB_565.
    paint.isDither = true
    val canvas = Canvas(destBitmap)
    canvas.drawBitmap(bitmap, matrix, paint)
    return destBitmap
}


    /**
     * Writes history as CSV into the shared Downloads folder, with the same columns and quoting as
     * saveHistoryAsCsv. No exception is caught here, so I/O errors reach the caller.
     */
    fun exportHistoryToDownloads(
        pList: List<MyQrModel>,
        pContext: Context,
        prefixName: String
    ) {
        val filename = "${prefixName}_${System.currentTimeMillis()}.csv"
        // On Android 10 (Q) and later the file is created through MediaStore with a relative
        // Downloads path; older versions write straight to the public Downloads directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }

            // If insert or openOutputStream returns null, the method ends without writing anything
            // and without reporting it.
            val uri = pContext.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
            uri?.let {
                // Mode "wt" opens the entry for writing and truncates any existing content.
                val os = pContext.contentResolver.openOutputStream(it, "wt")
                os?.use { fos ->
                    val sb = StringBuilder()
                    sb.append("dateTime,format,text").append('\n')
                    pList.forEach {
                        sb.append(it.dateTime).append(',')
                            .append(it.format).append(',')
                            .append("\"${it.scannedData.toString().replace("\"", "\"\"")}\"").append('\n')
                    }
                    // The whole CSV is built in memory and then written at once, encoded as UTF-8,
                    // Kotlin's default for toByteArray.
                    val out = sb.toString().toByteArray()
                    fos.write(out)
                    fos.flush()
                }
            }
        } else {
            @Suppress("DEPRECATION")
            val downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (downloadsDir.exists().not()) {
                downloadsDir.mkdirs()
            }
            // Builds its own name with a fresh timestamp; filename above is used only in the
            // MediaStore branch.
            val fileToExport = File("$downloadsDir", "${prefixName}_${System.currentTimeMillis()}.csv")

            FileWriter(fileToExport).use { writer ->

            writer.append("dateTime,format,text").append('\n')

            pList.forEach {
                writer.append(it.dateTime).append(',')
                    .append(it.format).append(',')
                    .append("\"${it.scannedData.toString().replace("\"", "\"\"")}\"").append('\n')
            }

            writer.flush()
            }
        }
    }

    /**
     * Same two storage paths as the CSV export, for plain text with a .txt name. I/O errors also
     * propagate from here.
     */
    fun exportTextToDownloads(
        pContext: Context,
        pContent: String,
        prefixFileName: String
    ) {
        val filename = "${prefixFileName}_${System.currentTimeMillis()}.txt"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }

            val uri = pContext.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
            uri?.let {
                val os = pContext.contentResolver.openOutputStream(it, "wt")
                os?.use { fos ->
                    val out = pContent.toByteArray()
                    fos.write(out)
                    fos.flush()
                }
            }
        } else {
            @Suppress("DEPRECATION")
            val downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (downloadsDir.exists().not()) {
                downloadsDir.mkdirs()
            }
            val fileToExport = File("$downloadsDir", "${prefixFileName}_${System.currentTimeMillis()}.txt")

            FileWriter(fileToExport).use { writer ->
            writer.append(pContent)

            writer.flush()
            }
        }
    }


    /**
     * Produces display text for a scan. It first trusts the stored type, then sniffs the content
     * when the type is unknown. Sniffing may retype the record and report it through onUpdate.
     */
    fun formatScanResult(pMyQrModel: MyQrModel, onUpdate: (MyQrModel) -> Unit): String {
        try {
            // Each known type tries its parsers in order and always returns, at worst the raw
            // text. Only an unlisted type falls through to the content tests below.
            when (pMyQrModel.type) {
    "Contact" -> {
        // Three attempts in turn: this vCard parser with nine fields, then MECARD, then
        // VCardParser with six fields. A parser that returns null hands over to the next.
        val vc = QrContentParser.parseVCard(pMyQrModel.scannedData)
        if (vc != null) {
            // The birthday passes through DateFormatUtils.formatIsoDate before the fields are
            // joined one per line.
            val sb = arrayOf(vc.name(), vc.organization(), vc.title(), vc.phone(), ParserHelper.joinValues(vc.email()), ParserHelper.joinValues(vc.url()), vc.note(), DateFormatUtils.formatIsoDate(vc.birthday()), vc.address()).joinNonEmpty()
            if (sb != null) return sb
        }
        val me = QrContentParser.parseMeCard(pMyQrModel.scannedData)
        if (me != null) {
            val sb = arrayOf(me.name(), me.reading(), me.phone(), ParserHelper.joinValues(me.email()), me.note(), me.url(), DateFormatUtils.formatIsoDate(me.birthday()), me.address()).joinNonEmpty()
            if (sb != null) return sb
        }
        val vc2 = VCardParser.parseVCard(pMyQrModel.scannedData)
        val sb2 = if (vc2 != null) arrayOf(vc2.name(), vc2.organization(), vc2.title(), vc2.phone(), ParserHelper.joinValues(vc2.email()), ParserHelper.joinValues(vc2.url())).joinNonEmpty() else null
        if (sb2 != null) return sb2
        return pMyQrModel.scannedData.toString()
    }

    "Calendar" -> {
        val calendar = QrContentParser.parseCalendar(pMyQrModel.scannedData)
        if (calendar != null) {
            // Joins fields a, e, f, b and c in that order; e and f are formatted with the current
            // CalendarSettings.
            val sb = arrayOf(calendar.a as String?, ViewBindings.formatCalendarField(calendar.e as String?, CalendarSettings.current()), ViewBindings.formatCalendarField(calendar.f as String?, CalendarSettings.current()), calendar.b as String?, calendar.c as String?).joinNonEmpty()
            if (sb != null) return sb
        }
        val calendarEvent = QrContentParser.parseCalendarEvent(pMyQrModel.scannedData)
        if (calendarEvent != null) {
            // The second form joins a, b, f, g, c and d, with f and g formatted the same way.
            val sb = arrayOf(calendarEvent.a as String?, calendarEvent.b as String?, ViewBindings.formatCalendarField(calendarEvent.f as String?, CalendarSettings.current()), ViewBindings.formatCalendarField(calendarEvent.g as String?, CalendarSettings.current()), calendarEvent.c as String?, calendarEvent.d as String?).joinNonEmpty()
            if (sb != null) return sb
        }
        return pMyQrModel.scannedData.toString()
    }

    "Email" -> {
        // Order: EmailParser, then MailtoParser, then the fallback parser, each joining address,
        // subject and body.
        val email = EmailParser.parseEmail(pMyQrModel.scannedData)
        if (email != null) {
            val sb = arrayOf(email.address(), email.subject(), email.body()).joinNonEmpty()
            if (sb != null) return sb
        }
        val mailto = MailtoParser.parseMailto(pMyQrModel.scannedData)
        if (mailto != null) {
            val sb = arrayOf(mailto.address(), mailto.subject(), mailto.body()).joinNonEmpty()
            if (sb != null) return sb
        }
        val emailFallback = QrContentParser.parseEmailFallback(pMyQrModel.scannedData)
        val sb2 = if (emailFallback != null) arrayOf(emailFallback.address(), emailFallback.subject(), emailFallback.body()).joinNonEmpty() else null
        if (sb2 != null) return sb2
        return pMyQrModel.scannedData.toString()
    }

    "Geo" -> {
        val geo = QrContentParser.parseGeo(pMyQrModel.scannedData)
        if (geo != null) {
            // An altitude of exactly 0.0 is left out: 48.85 and 2.35 give "48.85 , 2.35", while
            // altitude 35.0 gives "48.85, 2.35, 35.0m".
            val sb = if (geo.altitude() == 0.0) {
                "${geo.latitude()} , ${geo.longitude()}"
            } else {
                "${geo.latitude()}, ${geo.longitude()}, ${geo.altitude()}m"
            }
            if (sb != null) return sb
        }
        return pMyQrModel.scannedData.toString()
    }

    "ISBN" -> {
        // ISBN text is parsed only when the stored format equals the name for format code 32; any
        // other format shows the raw text.
        if (pMyQrModel.format != BillingLogger.formatName(32)) return pMyQrModel.scannedData.toString()
        val isbn = QrContentParser.parseIsbn(pMyQrModel.scannedData)
        return if (isbn != null) isbn.value().toString() else pMyQrModel.scannedData.toString()
    }

    "Phone" -> {
        val phone = QrContentParser.parsePhone(pMyQrModel.scannedData)
        return if (phone != null) phone.number().toString() else pMyQrModel.scannedData.toString()
    }

    "SMS" -> {
        val sms = QrContentParser.parseSmsMessage(pMyQrModel.scannedData)
        if (sms != null) {
            val sb = arrayOf(sms.number(), sms.message()).joinNonEmpty()
            if (sb != null) return sb
        }
        val smsTo = QrContentParser.parseSmsTo(pMyQrModel.scannedData)
        if (smsTo != null) {
            val sb = arrayOf(smsTo.number(), smsTo.message()).joinNonEmpty()
            if (sb != null) return sb
        }
        return pMyQrModel.scannedData.toString()
    }

    "URL" -> {
        val url = QrContentParser.parseUrl(pMyQrModel.scannedData)
        return if (url != null) url.url().toString() else pMyQrModel.scannedData.toString()
    }

    "Wifi" -> {
        val w = BillingLogger.parseWifi(pMyQrModel.scannedData)
        if (w != null) {
            // true == hidden treats a null flag as not hidden. The result has three lines for
            // network name, type and password, plus a fourth "Hidden" line when the flag is true.
            val sb = if (true == w.hidden) {
                "Network Name: ${w.ssid()}\nType: ${w.networkType()}\nPassword: ${w.password()}\nHidden"
            } else {
                "Network Name: ${w.ssid()}\nType: ${w.networkType()}\nPassword: ${w.password()}"
            }
            if (sb != null) return sb
        }
        return pMyQrModel.scannedData.toString()
    }

    "Product" -> {
        // Product scans are shown as the raw code without parsing.
        return pMyQrModel.scannedData.toString()
    }

    else -> {}
            }


// Content tests run in a fixed order: BIZCARD, vCard, MECARD, phone, format code 32, format code
// 8, URL, SMS, SMSTO, mailto. The first match returns, so an earlier test shadows later ones. The
// prefix tests look at ParserHelper.normalize output.
val biz = ParserHelper.normalize(pMyQrModel.scannedData).startsWith("BIZCARD:")
if (biz) {
    // The record is retyped only when editableType is empty, so a type already set is kept.
    // onUpdate receives the changed record.
    if (pMyQrModel.editableType.isEmpty()) {
        pMyQrModel.type = "Contact"
        pMyQrModel.editableType = "Contact"
        onUpdate(pMyQrModel)
    }
    // BIZCARD content is read by VCardParser and joined from six fields.
    val vc = VCardParser.parseVCard(pMyQrModel.scannedData)
    if (vc != null) {
        val sb = arrayOf(vc.name(), vc.organization(), vc.title(), vc.phone(), ParserHelper.joinValues(vc.email()), ParserHelper.joinValues(vc.url())).joinNonEmpty()
        if (sb != null) return sb
    }
    return pMyQrModel.scannedData.toString()
}

val ok0 = ParserHelper.normalize(pMyQrModel.scannedData).startsWith("BEGIN:VCARD")
if (ok0) {
    if (pMyQrModel.editableType.isEmpty()) {
        pMyQrModel.type = "Contact"
        pMyQrModel.editableType = "Contact"
        onUpdate(pMyQrModel)
    }
    val vc = QrContentParser.parseVCard(pMyQrModel.scannedData)
    if (vc != null) {
        val sb = arrayOf(vc.name(), vc.organization(), vc.title(), vc.phone(), ParserHelper.joinValues(vc.email()), ParserHelper.joinValues(vc.url()), vc.note(), DateFormatUtils.formatIsoDate(vc.birthday()), vc.address()).joinNonEmpty()
        if (sb != null) return sb
    }
    return pMyQrModel.scannedData.toString()
}

val me = ParserHelper.normalize(pMyQrModel.scannedData).startsWith("MECARD:")
if (me) {
    if (pMyQrModel.editableType.isEmpty()) {
        pMyQrModel.type = "Contact"
        pMyQrModel.editableType = "Contact"
        onUpdate(pMyQrModel)
    }
    val me2 = QrContentParser.parseMeCard(pMyQrModel.scannedData)
    if (me2 != null) {
        val sb = arrayOf(me2.name(), me2.reading(), me2.phone(), ParserHelper.joinValues(me2.email()), me2.note(), me2.url(), DateFormatUtils.formatIsoDate(me2.birthday()), me2.address()).joinNonEmpty()
        if (sb != null) return sb
    }
    return pMyQrModel.scannedData.toString()
}

// A phone match retypes the record before parsing, and falls back to the raw text if parsePhone
// returns null.
val phone = QrContentParser.isPhone(pMyQrModel.scannedData)
if (phone) {
    if (pMyQrModel.editableType.isEmpty()) {
        pMyQrModel.type = "Phone"
        pMyQrModel.editableType = "Phone"
        onUpdate(pMyQrModel)
    }
    val phone2 = QrContentParser.parsePhone(pMyQrModel.scannedData)
    return if (phone2 != null) phone2.number().toString() else pMyQrModel.scannedData.toString()
}

// This test is chosen by barcode format, not content, and sets both type fields to ISBN.
if (pMyQrModel.format == BillingLogger.formatName(32)) {
    if (pMyQrModel.editableType.isEmpty()) {
        pMyQrModel.type = "ISBN"
        pMyQrModel.editableType = "ISBN"
        onUpdate(pMyQrModel)
    }
    val isbn = QrContentParser.parseIsbn(pMyQrModel.scannedData)
    return if (isbn != null) isbn.value().toString() else pMyQrModel.scannedData.toString()
}

// Format code 8 is typed Barcode. "A1234B" becomes "1234" and "A1B" becomes "1", while "AB" is
// shorter than 3 and stays raw.
if (pMyQrModel.format == BillingLogger.formatName(8)) {
    if (pMyQrModel.editableType.isEmpty()) {
        pMyQrModel.type = "Barcode"
        pMyQrModel.editableType = "Barcode"
        onUpdate(pMyQrModel)
    }
    val input = pMyQrModel.scannedData
    // strip the leading and trailing A-D guard characters
    val codeBar = charArrayOf('A', 'B', 'C', 'D')
    val extracted = if (input.length >= 3) {
        if (codeBar.contains(input.first()) && codeBar.contains(input.last())) {
            input.drop(1).dropLast(1)
        } else null
    } else null

    return extracted ?: pMyQrModel.scannedData.toString()
}

val url = QrContentParser.isUrl(pMyQrModel.scannedData)
if (url) {
    if (pMyQrModel.editableType.isEmpty()) {
        pMyQrModel.type = "URL"
        pMyQrModel.editableType = "URL"
        onUpdate(pMyQrModel)
    }
    val url2 = QrContentParser.parseUrl(pMyQrModel.scannedData)
    return if (url2 != null) url2.url().toString() else pMyQrModel.scannedData.toString()
}

val sms = QrContentParser.isSms(pMyQrModel.scannedData)
if (sms) {
    // Unlike the cases above, SMS, SMSTO and mailto retype the record only after a parser accepts
    // the content.
    val sms2 = QrContentParser.parseSmsMessage(pMyQrModel.scannedData)
    if (sms2 != null) {
        if (pMyQrModel.editableType.isEmpty()) {
            pMyQrModel.type = "SMS"
            pMyQrModel.editableType = "SMS"
            onUpdate(pMyQrModel)
        }
        val sb = arrayOf(sms2.number(), sms2.message()).joinNonEmpty()
        if (sb != null) return sb
    }
    return pMyQrModel.scannedData.toString()
}

val smsTo = QrContentParser.isSmsTo(pMyQrModel.scannedData)
if (smsTo) {
    val smsTo2 = QrContentParser.parseSmsTo(pMyQrModel.scannedData)
    if (smsTo2 != null) {
        if (pMyQrModel.editableType.isEmpty()) {
            pMyQrModel.type = "SMS"
            pMyQrModel.editableType = "SMS"
            onUpdate(pMyQrModel)
        }
        val sb = arrayOf(smsTo2.number(), smsTo2.message()).joinNonEmpty()
        if (sb != null) return sb
    }
    return pMyQrModel.scannedData.toString()
}

val mailto = MailtoParser.isMailto(pMyQrModel.scannedData)
if (mailto) {
    // mailto content goes through EmailParser first, then MailtoParser, then the fallback parser,
    // which does not retype the record.
    val email = EmailParser.parseEmail(pMyQrModel.scannedData)
    if (email != null) {
        if (pMyQrModel.editableType.isEmpty()) {
            pMyQrModel.type = "Email"
            pMyQrModel.editableType = "Email"
            onUpdate(pMyQrModel)
        }
        val sb = arrayOf(email.address(), email.subject(), email.body()).joinNonEmpty()
        if (sb != null) return sb
    }
    val mailto2 = MailtoParser.parseMailto(pMyQrModel.scannedData)
    if (mailto2 != null) {
        if (pMyQrModel.editableType.isEmpty()) {
            pMyQrModel.type = "Email"
            pMyQrModel.editableType = "Email"
            onUpdate(pMyQrModel)
        }
        val sb = arrayOf(mailto2.address(), mailto2.subject(), mailto2.body()).joinNonEmpty()
        if (sb != null) return sb
    }
    val emailFallback = QrContentParser.parseEmailFallback(pMyQrModel.scannedData)
    val sb2 = if (emailFallback != null) arrayOf(emailFallback.address(), emailFallback.subject(), emailFallback.body()).joinNonEmpty() else null
    if (sb2 != null) return sb2
    return pMyQrModel.scannedData.toString()
}

// Nothing matched: the raw text is returned and the record is left unchanged.
return pMyQrModel.scannedData.toString()

        } catch (e: Exception) {
            // Any parser exception yields an empty string, not the raw text.
            ErrorReporter.logError()
            return ""
        }
    }

    /** The form the result screen calls: the same join, but null when nothing is left. */
    @JvmName("joinNonEmptyOf") fun joinNonEmpty(vararg parts: Any?): String? = parts.joinNonEmpty().ifEmpty { null }
    /** The result overlay passes the values as one array. */
    @JvmName("joinNonEmptyArray") fun joinNonEmpty(parts: Array<out Any?>): String? = parts.joinNonEmpty().ifEmpty { null }

    // Static forms of the member extensions above, as their callers outside call them.
    @JvmName("formatProductNameOf") fun formatProductName(product: ProductDetails): String = product.formatProductName()
    /**
     * A null format becomes the empty string before parseFormat sees it.
     */
    @JvmName("encodeBarcodeBitmapOf") fun encodeBarcodeBitmap(context: Context, text: String?, width: Int, height: Int, format: String?): Bitmap? =
        context.encodeBarcodeBitmap(text, width, height, format ?: "")
    /**
     * Null entries are dropped, and a null prefix becomes the text "null" through toString.
     */
    @JvmName("saveHistoryAsCsvOf") fun saveHistoryAsCsv(activity: FragmentActivity, list: List<MyQrModel?>?, fileNamePrefix: String?): File? =
        activity.saveHistoryAsCsv(list?.filterNotNull(), fileNamePrefix.toString())
    /**
     * As above, a null prefix turns into the text "null" in the file name.
     */
    @JvmName("saveTextToFileOf") fun saveTextToFile(activity: FragmentActivity, content: String, prefixFileName: String?): File? =
        activity.saveTextToFile(content, prefixFileName.toString())
    @JvmName("convertPreviewToBitmapOf") fun convertPreviewToBitmap(frame: PreviewFrame, rotationModifier: Int): Bitmap? =
        frame.convertPreviewToBitmap(rotationModifier)

    /**
     * Keeps non-null parts whose text is not blank, one per line. arrayOf("Ann", null, "  ", 555)
     * gives "Ann\n555"; all parts empty gives "".
     */
    fun Array<out Any?>.joinNonEmpty(): String {
        val sb = StringBuilder()
        for (p in this) {
            if (p != null) {
                val s = p.toString()
                if (s.isNotBlank()) {
                    sb.append(s).append("\n")
                }
            }
        }
        // trim removes the last newline, along with leading spaces of the first part and trailing
        // spaces of the last.
        return sb.toString().trim()
    }
}
