/*
 * Applies every slider change, user-made or not, to the camera zoom and stores it as zoomLevel for
 * the zoom buttons.
 */
package scan.callbacks

import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.android.material.slider.Slider

class ZoomSliderListener(
    val fragment: ScanFragment
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        fragment.binding?.cameraView?.zoom = value
        fragment.zoomLevel = value
    }
}
