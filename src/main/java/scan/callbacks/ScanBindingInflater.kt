/*
 * Inflates the scan screen layout and builds its binding by looking up each required child view by
 * id. Each lookup either returns the view cast to its expected type or throws a
 * NullPointerException that names the missing resource. A layout that lacks any listed view
 * therefore fails during inflation. The nested batch item box is bound on its own into a
 * DualRootBinding, built from that box's children.
 */
package scan.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.ViewBindingUtils
import app.ui.binding.DualRootBinding
import app.ui.binding.FragmentScanBinding
import arr.scanner.qrcodereader.R
import com.google.android.material.slider.Slider
import com.otaliastudios.cameraview.CameraView

// Throws the standard binding error for a view id that is missing from the layout.
private inline fun Any.missing(id: Int, v: android.view.View): Nothing =
    throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(id)}")

object ScanBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentScanBinding> {

    // When attachToParent is true the parent must not be null, otherwise the !! throws.
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScanBinding {
        // Inflating with attach set to false returns the inflated view itself instead of the
        // parent. Attaching is then done by hand on the next line.
        val root = inflater.inflate(R.layout.fragment_scan, parent, false)
        if (attachToParent) parent!!.addView(root)
        // The cast to a nullable type throws ClassCastException if a view of another type has this
        // id. Only a missing view falls through to missing.
        val adsView           = ViewBindingUtils.findChildView(R.id.adsView,           root) as FrameLayout?          ?: missing(R.id.adsView, root)
        val batchCloseButton  = ViewBindingUtils.findChildView(R.id.batchCloseButton,  root) as Group?                ?: missing(R.id.batchCloseButton, root)
        val batchGroup        = ViewBindingUtils.findChildView(R.id.batchGroup,        root) as Group?                ?: missing(R.id.batchGroup, root)
        // Looked up without a cast because it serves as the search root for its own two children
        // below.
        val addedBatchItemBx  = ViewBindingUtils.findChildView(R.id.addedBatchItemBx, root) ?: missing(R.id.addedBatchItemBx, root)
        // btnScan and tvBatchCount are searched for inside the batch box rather than from the
        // layout root.
        val batchItemBinding = DualRootBinding(addedBatchItemBx as LinearLayout, ViewBindingUtils.findChildView(R.id.btnScan,  addedBatchItemBx) as ImageView?      ?: missing(R.id.btnScan,  addedBatchItemBx), ViewBindingUtils.findChildView(R.id.tvBatchCount, addedBatchItemBx) as TextView? ?: missing(R.id.tvBatchCount, addedBatchItemBx), 1)
        val backButton        = ViewBindingUtils.findChildView(R.id.backButton,        root) as ImageView?           ?: missing(R.id.backButton, root)
        // The batch view is only checked for presence and type; it is not passed to the binding.
        ViewBindingUtils.findChildView(R.id.batch,             root) as ImageView?           ?: missing(R.id.batch, root)
        val cancelButton      = ViewBindingUtils.findChildView(R.id.cancelButton,      root) as ImageView?           ?: missing(R.id.cancelButton, root)
        // This view must be a Slider; a view of any other type with this id throws
        // ClassCastException.
        val cardScanRectangle = ViewBindingUtils.findChildView(R.id.cardScanRectangle, root) as Slider?             ?: missing(R.id.cardScanRectangle, root)
        val ivBacButton = ViewBindingUtils.findChildView(R.id.ivBacButton,       root) as TextView? ?: missing(R.id.ivBacButton, root)
        val ivBacButton2 = ViewBindingUtils.findChildView(R.id.ivBacButton2,      root) as TextView? ?: missing(R.id.ivBacButton2, root)
        val ivGalButton = ViewBindingUtils.findChildView(R.id.ivGalButton,       root) as TextView? ?: missing(R.id.ivGalButton, root)
        val ivGalButton2 = ViewBindingUtils.findChildView(R.id.ivGalButton2,      root) as TextView? ?: missing(R.id.ivGalButton2, root)
        val ivCameraIcon = ViewBindingUtils.findChildView(R.id.ivCameraIcon,     root) as TextView? ?: missing(R.id.ivCameraIcon, root)
        val ivPhotosIcon = ViewBindingUtils.findChildView(R.id.ivPhotosIcon,      root) as TextView? ?: missing(R.id.ivPhotosIcon, root)
        val ivScanIcon = ViewBindingUtils.findChildView(R.id.ivScanIcon,        root) as ImageView?           ?: missing(R.id.ivScanIcon, root)
        val btnTxtFlashLight = ViewBindingUtils.findChildView(R.id.btnTxtFlashLight,      root) as TextView? ?: missing(R.id.btnTxtFlashLight, root)
        val btnTxtZoom = ViewBindingUtils.findChildView(R.id.btnTxtZoom,      root) as TextView? ?: missing(R.id.btnTxtZoom, root)
        // viewFinder and the two square views are kept as plain View, so a view of any type is
        // accepted.
        val viewFinder = ViewBindingUtils.findChildView(R.id.viewFinder,        root)  ?: missing(R.id.viewFinder, root)
        val viewSquareRight = ViewBindingUtils.findChildView(R.id.viewSquareRight,      root)  ?: missing(R.id.viewSquareRight, root)
        val viewSquareLeft = ViewBindingUtils.findChildView(R.id.viewSquareLeft,       root)  ?: missing(R.id.viewSquareLeft, root)
        val cameraView = ViewBindingUtils.findChildView(R.id.cameraView,          root) as CameraView?       ?: missing(R.id.cameraView, root)
        // The root is cast to ConstraintLayout, so the layout's top element must be one. The
        // arguments follow the binding constructor's order by position, so reordering them would
        // silently swap views of the same type, such as the TextViews.
        return FragmentScanBinding(
            root as ConstraintLayout,
            adsView, batchCloseButton, batchGroup, batchItemBinding, backButton, cancelButton, cardScanRectangle,
            ivBacButton, ivBacButton2, ivGalButton, ivGalButton2,
            ivCameraIcon, ivPhotosIcon, ivScanIcon, btnTxtFlashLight, btnTxtZoom, viewFinder,
            viewSquareRight, viewSquareLeft, cameraView
        )
    }
}
