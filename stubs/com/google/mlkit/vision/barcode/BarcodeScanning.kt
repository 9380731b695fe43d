/*
 * Each scanner decodes images with ZXing on its own single worker thread: luminance turns a bitmap
 * or YUV buffer into a grey source, detect decodes it for the wanted formats, and toBarcode maps
 * the result onto ML Kit's format, type, box and corners.
 */
package com.google.mlkit.vision.barcode

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.Executors

/**
 * Stand-in for ML Kit barcode scanning (not served). The detector really decodes the image with
 * ZXing and reports raw value, format, value type, box and corners with ML Kit's constants; the
 * result arrives through a Play Services Task, listeners on the main thread as in ML Kit.
 */
object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = ZxingBarcodeScanner(BarcodeScannerOptions.Builder().build())

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = ZxingBarcodeScanner(options)
}

interface BarcodeScanner : AutoCloseable {
    fun process(image: InputImage): Task<List<Barcode>>
    override fun close()
}

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = Barcode.FORMAT_ALL_FORMATS
        fun setBarcodeFormats(format: Int, vararg more: Int): Builder {
            formats = more.fold(format) { acc, f -> acc or f }
            return this
        }
        fun build() = BarcodeScannerOptions(formats)
    }
}

private class ZxingBarcodeScanner(private val options: BarcodeScannerOptions) : BarcodeScanner {
    private val executor = Executors.newSingleThreadExecutor()

    private val formats = mapOf(
        BarcodeFormat.CODE_128 to Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_39 to Barcode.FORMAT_CODE_39,
        BarcodeFormat.CODE_93 to Barcode.FORMAT_CODE_93, BarcodeFormat.CODABAR to Barcode.FORMAT_CODABAR,
        BarcodeFormat.DATA_MATRIX to Barcode.FORMAT_DATA_MATRIX, BarcodeFormat.EAN_13 to Barcode.FORMAT_EAN_13,
        BarcodeFormat.EAN_8 to Barcode.FORMAT_EAN_8, BarcodeFormat.ITF to Barcode.FORMAT_ITF,
        BarcodeFormat.QR_CODE to Barcode.FORMAT_QR_CODE, BarcodeFormat.UPC_A to Barcode.FORMAT_UPC_A,
        BarcodeFormat.UPC_E to Barcode.FORMAT_UPC_E, BarcodeFormat.PDF_417 to Barcode.FORMAT_PDF417,
        BarcodeFormat.AZTEC to Barcode.FORMAT_AZTEC
    )

    private val types = mapOf(
        ParsedResultType.ADDRESSBOOK to Barcode.TYPE_CONTACT_INFO, ParsedResultType.EMAIL_ADDRESS to Barcode.TYPE_EMAIL,
        ParsedResultType.ISBN to Barcode.TYPE_ISBN, ParsedResultType.TEL to Barcode.TYPE_PHONE,
        ParsedResultType.PRODUCT to Barcode.TYPE_PRODUCT, ParsedResultType.SMS to Barcode.TYPE_SMS,
        ParsedResultType.URI to Barcode.TYPE_URL, ParsedResultType.WIFI to Barcode.TYPE_WIFI,
        ParsedResultType.GEO to Barcode.TYPE_GEO, ParsedResultType.CALENDAR to Barcode.TYPE_CALENDAR_EVENT,
        ParsedResultType.TEXT to Barcode.TYPE_TEXT
    )

    override fun process(image: InputImage): Task<List<Barcode>> = Tasks.call(executor) { detect(image) }

    private fun luminance(image: InputImage): LuminanceSource? {
        image.bitmapInternal?.let { given ->
            // Pixels of a hardware bitmap (as image loaders may hand over) are read from a copy.
            val bmp = if (given.config == android.graphics.Bitmap.Config.HARDWARE) given.copy(android.graphics.Bitmap.Config.ARGB_8888, false) else given
            val pixels = IntArray(bmp.width * bmp.height)
            bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
            return RGBLuminanceSource(bmp.width, bmp.height, pixels)
        }
        val buffer = image.byteBuffer ?: return null
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        // NV21 and YV12 both start with the full-size luminance plane.
        return PlanarYUVLuminanceSource(bytes, image.width, image.height, 0, 0, image.width, image.height, false)
    }

    private fun detect(image: InputImage): List<Barcode> {
        // rotationDegrees is never read, so the image is decoded as stored, whereas ML Kit
        // accounts for rotation.
        val source = luminance(image) ?: return emptyList()
        val wanted = formats.filter { options.formats == Barcode.FORMAT_ALL_FORMATS || options.formats and it.value != 0 }.keys
        val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.POSSIBLE_FORMATS to wanted.toList())
        val result = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            return emptyList()
        } catch (e: Exception) {
            return emptyList()
        }
        // At most one barcode comes back per image, unlike ML Kit, which reports every code it
        // finds.
        return listOf(toBarcode(result))
    }

    private fun toBarcode(result: Result): Barcode {
        val points = result.resultPoints.orEmpty().filterNotNull().map { Point(it.x.toInt(), it.y.toInt()) }
        val box = if (points.isEmpty()) Rect() else {
            val left = points.minOf { it.x }; val right = points.maxOf { it.x }
            var top = points.minOf { it.y }; var bottom = points.maxOf { it.y }
            // A 1-D code is found along one scan line: give the box a height as ML Kit does.
            if (bottom - top < (right - left) / 4) { val half = (right - left) / 8; top -= half; bottom += half }
            Rect(left, top, right, bottom)
        }
        val type = types[ResultParser.parseResult(result).type] ?: Barcode.TYPE_UNKNOWN
        return Barcode(result.text, type, formats[result.barcodeFormat] ?: Barcode.FORMAT_UNKNOWN, box, points.toTypedArray())
    }

    override fun close() = executor.shutdown()
}
