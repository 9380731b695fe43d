/*
 * Inflates the EAN-8 create form. inflate finds the text field and generate button by the ids
 * barcodeInput and btnGenerate and wraps them with the ConstraintLayout root, which is attached to
 * the parent only on request.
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

/** The views of layout fragment_create_barcode_ean8. */
class Ean8BarcodeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val input: EditText,
    @JvmField val createButton: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Ean8BarcodeBinding {
            // attachToRoot is false so that the returned view is the layout's own root, which the
            // cast to ConstraintLayout relies on.
            val root = inflater.inflate(R.layout.fragment_create_barcode_ean8, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            // A layout without either id fails here with a NullPointerException from !!.
            return Ean8BarcodeBinding(
            root,
            root.findViewById<EditText>(R.id.barcodeInput)!!,
            root.findViewById<TextView>(R.id.btnGenerate)!!
            )
        }
    }
}
