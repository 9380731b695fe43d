// Stand-in for ZXing's MultiFormatWriter as R8 merged it (kind 28): encodes with the served ZXing.
package app.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

class BarcodeWriter(@Suppress("UNUSED_PARAMETER") kind: Int) {
    fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix =
        MultiFormatWriter().encode(contents, format, width, height, hints)
}
