// Stand-in name for ZXing's BarcodeFormat (R8 renamed): the served enum.
package barcode

typealias CodeFormat = com.google.zxing.BarcodeFormat

/** ZXing's Writer under its renamed name. */
interface CodeWriter {
    fun encode(contents: String?, format: CodeFormat?, width: Int, height: Int, hints: java.util.Hashtable<*, *>?): bits.BitGrid
}
