// Stand-in for the WebP decoder's frame scale (R8 renamed): the screen density frames are drawn at.
package scale

import android.content.res.Resources

object FrameScale {
    @JvmStatic
    fun scale(): Float = Resources.getSystem().displayMetrics.density
}
