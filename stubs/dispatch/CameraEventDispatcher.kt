// Stand-in for cameraview's CameraView.CameraCallbacks as the Camera1 engine's zoom and exposure
// tasks (app/camera/FocusAreaTask, MeteringValuesTask) call it: hands the new values on to the
// served CameraListeners.
package dispatch

import android.graphics.PointF
import com.otaliastudios.cameraview.CameraListener

/**
 * Listeners run on the caller's thread; CameraView posts these callbacks to its UI thread.
 */
open class CameraEventDispatcher(private val listeners: List<CameraListener>) {
    fun dispatchFocusChanged(value: Float, points: Array<PointF>?) {
        listeners.forEach { it.onZoomChanged(value, floatArrayOf(0f, 1f), points) }
    }

    fun dispatchMeteringChanged(value: Float, bounds: FloatArray, points: Array<PointF>?) {
        listeners.forEach { it.onExposureCorrectionChanged(value, bounds, points) }
    }
}
