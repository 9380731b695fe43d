package units

import android.content.res.Resources

/** Density conversions for sizes set in code. */
object Dimensions {
    /** [value] dp in pixels at the device's density, rounded. */
    fun dp(value: Int): Int = Math.round(value * Resources.getSystem().displayMetrics.density)
}
