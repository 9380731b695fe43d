// Stand-in for cameraview's internal.CropHelper (R8 merged it under another name): the centred crop
// of a frame that has the target aspect ratio.
package util

import android.graphics.Rect
import geometry.Dimensions
import com.otaliastudios.cameraview.size.AspectRatio
import kotlin.math.roundToInt

object CropHelper {
    @JvmStatic fun computeCropRect(current: Dimensions, target: AspectRatio?): Rect {
        val width = current.width
        val height = current.height
        if (target == null) return Rect(0, 0, width, height)
        val targetRatio = target.toFloat()
        val currentRatio = width.toFloat() / height
        if (Math.abs(currentRatio - targetRatio) <= 0.0005f) return Rect(0, 0, width, height)
        return if (currentRatio > targetRatio) {
            // Rounds the crop size and offset, where cameraview casts them to int and so
            // truncates.
            val w = (height * targetRatio).roundToInt()
            val x = ((width - w) / 2f).roundToInt()
            Rect(x, 0, x + w, height)
        } else {
            val h = (width / targetRatio).roundToInt()
            val y = ((height - h) / 2f).roundToInt()
            Rect(0, y, width, y + h)
        }
    }
}
