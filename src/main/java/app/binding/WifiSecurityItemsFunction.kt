/*
 * A function that, for index 0, only checks that its argument is a String and yields Unit. For any
 * other index it takes a SegmentedButton and yields the three security labels WPA/WPA2, WEP and
 * None. The two shared instances cover both cases.
 */
package app.binding

import com.creageek.segmentedbutton.SegmentedButton

class WifiSecurityItemsFunction(
    val index: Int,
) : (Any?) -> Any {
    companion object {
        @JvmField
        val firstInstance = WifiSecurityItemsFunction(0)

        @JvmField
        val secondInstance = WifiSecurityItemsFunction(1)
    }

    override fun invoke(p1: Any?): Any {
        return when (index) {
            0 -> {
                // The cast throws ClassCastException when the argument has the wrong type, so each
                // instance must receive the matching kind of value.
                p1 as String
                Unit
            }
            else -> {
                p1 as SegmentedButton
                listOf("WPA/WPA2", "WEP", "None")
            }
        }
    }
}
