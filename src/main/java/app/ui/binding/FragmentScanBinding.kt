package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R
import com.google.android.material.slider.Slider
import com.otaliastudios.cameraview.CameraView

/** The scan screen's views (layout fragment_scan), built by ScanBindingInflater. */
class ScanBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adsView: FrameLayout,
    @JvmField val batchCloseButton: Group,
    @JvmField val batchGroup: Group,
    @JvmField val batchItemBinding: DualRootBinding,
    @JvmField val backButton: ImageView,
    @JvmField val cancelButton: ImageView,
    @JvmField val cardScanRectangle: Slider,
    @JvmField val ivBacButton: TextView,
    @JvmField val ivBacButton2: TextView,
    @JvmField val ivGalButton: TextView,
    @JvmField val ivGalButton2: TextView,
    @JvmField val ivCameraIcon: TextView,
    @JvmField val ivPhotosIcon: TextView,
    @JvmField val ivScanIcon: ImageView,
    @JvmField val btnTxtFlashLight: TextView,
    @JvmField val btnTxtZoom: TextView,
    @JvmField val viewFinder: View,
    @JvmField val viewSquareRight: View,
    @JvmField val viewSquareLeft: View,
    @JvmField val cameraView: CameraView
) : ViewBinding {
    /**
     * The return type narrows to ConstraintLayout, so callers get the layout without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    // The same views under the names the scan code reads them by.
    @JvmField val tvFlash: TextView = btnTxtFlashLight
    /**
     * tvFlash and flashIcon are one view, so a change made through either name shows under both.
     */
    @JvmField val flashIcon: TextView = btnTxtFlashLight
    @JvmField val sliderView: Slider = cardScanRectangle
    /**
     * sliderView and zoomSlider are both cardScanRectangle.
     */
    @JvmField val zoomSlider: Slider = cardScanRectangle
    @JvmField val gpBatch: Group = batchGroup

    /** The box shown over the finder while the camera is not allowed: its text and its allow button. */
    @JvmField val myContent: DualRootBinding = rootView.requireViewById<ViewGroup>(R.id.permissionBox).let {
        // View.requireViewById throws IllegalArgumentException when permissionBox, permissionText
        // or btnAllowCamera is missing, so a bad layout fails while the binding is built. It needs
        // API level 28.
        DualRootBinding(it, it.requireViewById(R.id.permissionText), it.requireViewById(R.id.btnAllowCamera), 1)
    }
}

// Java (camera/ViewUpdater) names it ScanBinding, so that is the class and this the other name.
typealias FragmentScanBinding = ScanBinding
