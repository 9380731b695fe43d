// Stand-in for a drawing library's shared constants (R8 renamed): a reusable point.
package graphicsutil

import android.graphics.PointF

object GraphicsConstants {
    @JvmField
    val point = PointF()
}
