// Stand-in name for ZXing's BitMatrix (R8 renamed): the served class.
package bits

typealias BitGrid = com.google.zxing.common.BitMatrix
