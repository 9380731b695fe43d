// Stand-ins for Glide's WebP decoder helpers (R8 renamed, not served): the frame kinds and a decode
// that hands the image to the platform's BitmapFactory, scaled by the given factor; the alpha flag
// keeps an alpha channel (ARGB_8888) or drops it (RGB_565).
package webp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import options.DecodeOptions
import source.ImageSource

sealed class WebpFrameType
object WebpSingleFrameType : WebpFrameType()
object WebpBoolFrameType : WebpFrameType()
object WebpPixelFrameType : WebpFrameType()
object WebpAlphaFrameType : WebpFrameType()

object WebpDecodeHelper {
    @JvmStatic
    fun decode(source: ImageSource, options: DecodeOptions, scale: Float, type: WebpFrameType, alpha: Boolean): Bitmap? {
        val bitmapOptions = options.bitmapOptions
        bitmapOptions.inPreferredConfig = if (alpha) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        val decoded = source.open().use { BitmapFactory.decodeStream(it, null, bitmapOptions) } ?: return null
        if (scale == 1.0f) return decoded
        val width = maxOf(1, (decoded.width * scale).toInt())
        val height = maxOf(1, (decoded.height * scale).toInt())
        return Bitmap.createScaledBitmap(decoded, width, height, true)
    }
}
