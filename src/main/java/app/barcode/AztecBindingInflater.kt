/*
 * Builds the Aztec create-screen binding from its layout. It inflates the layout detached,
 * attaches it by hand when asked, then looks up three child views in a fixed order. The lookup
 * stops at the first null result and puts that view's resource name into a NullPointerException.
 * The binding is returned only when all three views are found.
 */
package app.barcode

import G6.N_2
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FragmentCreateBarcodeAztecBinding
import arr.scanner.qrcodereader.R

object AztecBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCreateBarcodeAztecBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentCreateBarcodeAztecBinding {
        // The layout is inflated detached so that the step below is the only place it joins the
        // parent. When attachToParent is true, parent must be non-null or the !! throws.
        val root = inflater.inflate(R.layout.fragment_create_barcode_aztec, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.aztecBarcodeMenCreate
        val aztecBarcodeMenCreate = N_2.o(id, root) as TextView?
        if (aztecBarcodeMenCreate != null) {
            id = R.id.aztecBarcodeMenInputCreate
            val aztecBarcodeMenInputCreate = N_2.o(id, root) as EditText?
            if (aztecBarcodeMenInputCreate != null) {
                id = R.id.menMainTitleCreate
                val menMainTitleCreate = N_2.o(id, root) as TextView?
                if (menMainTitleCreate != null) {
                    // The root must be a ConstraintLayout or the cast throws. The input field is
                    // passed before the label.
                    return FragmentCreateBarcodeAztecBinding(
                        root as ConstraintLayout,
                        aztecBarcodeMenInputCreate,
                        aztecBarcodeMenCreate
                    )
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
