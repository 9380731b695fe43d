// Stand-in for okio's hex digit table (R8 renamed).
package hex

object HexUtils {
    @JvmField
    val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
}
