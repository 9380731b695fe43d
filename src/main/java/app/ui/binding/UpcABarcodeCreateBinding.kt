/*
 * Inflates the UPC-A create form and returns its barcode field and save button. It looks them up
 * by the ids barcodeInput and btnGenerate and keeps them under the field names etBarcode and
 * btnSave.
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

/** The views of layout fragment_create_barcode_upc_a. */
class UpcABarcodeCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etBarcode: EditText,
    @JvmField val btnSave: TextView
) : ViewBinding {
    /**
     * input and createButton repeat those views under the names the other create bindings share.
     */
    val input: EditText get() = etBarcode
    val createButton: TextView get() = btnSave
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UpcABarcodeCreateBinding {
            // Unattached inflation returns this form's ConstraintLayout root rather than parent.
            val root = inflater.inflate(R.layout.fragment_create_barcode_upc_a, parent, false) as ConstraintLayout
            // Skipped for a null parent, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return UpcABarcodeCreateBinding(
            root,
            root.findViewById<EditText>(R.id.barcodeInput)!!,
            root.findViewById<TextView>(R.id.btnGenerate)!!
            )
        }
    }
}
