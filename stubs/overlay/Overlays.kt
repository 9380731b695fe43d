// Stand-ins for cameraview's overlay package (renamed): Overlay, OverlayLayout (OverlayView: a
// layout whose children say where they are drawn), its LayoutParams (SnapshotLayoutParams),
// Overlay.Target (ViewFlag) and OverlayDrawer (PictureSnapshot: draws the overlay's views into a
// bitmap of the picture's size).
package overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import geometry.Dimensions
import java.util.EnumSet

interface Overlay

enum class ViewFlag { PREVIEW, PICTURE_SNAPSHOT, VIDEO_SNAPSHOT }

open class OverlayView(context: Context) : FrameLayout(context), Overlay

class SnapshotLayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height) {
    @JvmField val flags: EnumSet<ViewFlag> = EnumSet.noneOf(ViewFlag::class.java)

    fun hasFlag(flag: ViewFlag): Boolean = flag in flags
}

class PictureSnapshot(private val overlay: Overlay?, private val size: Dimensions) {
    /** The overlay's views drawn over [size], scaled from the overlay's own size. */
    fun draw(): Bitmap {
        val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val view = overlay as? View ?: return bitmap
        val canvas = Canvas(bitmap)
        if (view.width > 0 && view.height > 0) canvas.scale(size.width.toFloat() / view.width, size.height.toFloat() / view.height)
        // Draws every child whatever its flags, while cameraview draws only the children marked
        // for the target.
        view.draw(canvas)
        return bitmap
    }

    companion object {
        /** No overlay drawn yet. */
        @JvmField val EMPTY: Any = Any()
    }
}
