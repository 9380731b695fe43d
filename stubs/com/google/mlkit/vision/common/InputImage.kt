package com.google.mlkit.vision.common

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * Stand-in for ML Kit's InputImage (not served): a bitmap, or an NV21 frame buffer as the camera
 * gives it, with its size and rotation. The detector stand-in decodes either.
 */
class InputImage private constructor(
    val bitmapInternal: Bitmap?,
    val byteBuffer: ByteBuffer?,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    val format: Int
) {
    companion object {
        const val IMAGE_FORMAT_BITMAP = -1
        const val IMAGE_FORMAT_NV21 = 17
        const val IMAGE_FORMAT_YV12 = 842094169

        /**
         * Any rotation is taken here. ML Kit throws unless it is 0, 90, 180 or 270.
         */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage =
            InputImage(bitmap, null, bitmap.width, bitmap.height, rotationDegrees, IMAGE_FORMAT_BITMAP)

        @JvmStatic
        fun fromByteBuffer(buffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int): InputImage =
            InputImage(null, buffer, width, height, rotationDegrees, format)
    }
}
