// Stand-in for ZXing's EAN13Writer as R8 left it (merged, kind 0): encodes with the served writer.
package linear

import barcode.CodeFormat
import bits.BitGrid
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import java.util.Hashtable

class Ean13Writer(@Suppress("UNUSED_PARAMETER") kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun encode(contents: String, format: CodeFormat, width: Int, height: Int, hints: Hashtable<*, *>?): BitGrid =
        EAN13Writer().encode(contents, format, width, height, hints as Map<EncodeHintType, *>?)
}
