/*
 * Inflates the Aztec create form and returns its text field and create button. It finds them by
 * the ids aztecBarcodeMenInputCreate and aztecBarcodeMenCreate, not by the barcodeInput and
 * btnGenerate ids that the other barcode forms use.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_barcode_aztec. */
class FragmentCreateBarcodeAztecBinding(
    private val rootView: ConstraintLayout,
    @JvmField val edtContentBarcode: EditText,
    @JvmField val btnGeneratorBarcode: TextView
) : ViewBinding {
    /**
     * input and createButton give these views the names the other create bindings use; Java reads
     * them as getInput and getCreateButton.
     */
    val input: EditText get() = edtContentBarcode
    val createButton: TextView get() = btnGeneratorBarcode
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreateBarcodeAztecBinding {
            // Unattached inflation returns the form's own ConstraintLayout root, which the cast
            // needs.
            val root = inflater.inflate(R.layout.fragment_create_barcode_aztec, parent, false) as ConstraintLayout
            // Attaches only when parent is non-null and attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return FragmentCreateBarcodeAztecBinding(
            root,
            root.findViewById<EditText>(R.id.aztecBarcodeMenInputCreate)!!,
            root.findViewById<TextView>(R.id.aztecBarcodeMenCreate)!!
            )
        }
    }
}
