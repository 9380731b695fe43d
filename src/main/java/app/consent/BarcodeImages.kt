package app.consent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast
import arr.scanner.qrcodereader.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Barcode images for the create screens, drawn with ZXing. [encodeBarcodeBitmap] is the body of
 * QrCodeUtils.encodeBarcodeBitmap taking its receiver as a parameter, so the create tabs can use it
 * before the rest of QrCodeUtils (scan-side parsers) builds.
 */
object BarcodeImages {
    /**
     * One pixel per module, black for set and white for clear; UTF-8 text. A value the format
     * refuses shows the encode-error toast and gives null.
     */
    @JvmStatic
    fun encodeBarcodeBitmap(context: Context, text: String?, width: Int, height: Int, format: String): Bitmap? =
        try {
            // valueOf throws IllegalArgumentException for a name that is no BarcodeFormat
            // constant, and the second catch turns that into a toast. A null text reaches the
            // writer unchanged.
            val matrix = MultiFormatWriter().encode(
                text, BarcodeFormat.valueOf(format), width, height,
                mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")
            )
            // The bitmap takes the matrix's own size, which the writer may make differ from the
            // requested width and height.
            val w = matrix.width
            val h = matrix.height
            // Pixels are row-major, so module (x, y) sits at y * w + x. For example, w = 200 puts
            // (3, 2) at index 403.
            val pixels = IntArray(w * h)
            for (y in 0 until h) {
                for (x in 0 until w) pixels[y * w + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
        } catch (e: WriterException) {
            Toast.makeText(context, context.getString(R.string.barcode_encode_error), Toast.LENGTH_SHORT).show()
            null
        } catch (e: IllegalArgumentException) {
            // ZXing's one-dimensional writers refuse wrong lengths and check digits this way.
            Toast.makeText(context, e.message ?: context.getString(R.string.barcode_encode_error), Toast.LENGTH_SHORT).show()
            // Both failure paths give null, so callers must expect no bitmap.
            null
        }

    /** Density-independent pixels to pixels. */
    @JvmStatic
    fun toPx(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
}
