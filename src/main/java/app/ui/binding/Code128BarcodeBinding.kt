/*
 * Finds the Code 128 create form's text field and generate button once at inflation; input and
 * createButton return those same two views.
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

/** The views of layout fragment_create_barcode_code128. */
class Code128BarcodeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val edtContentBarcode: EditText,
    @JvmField val btnGeneratorBarcode: TextView
) : ViewBinding {
    val input: EditText get() = edtContentBarcode
    val createButton: TextView get() = btnGeneratorBarcode
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Code128BarcodeBinding {
            // Passing parent but attach false gives the root the parent's layout params while
            // inflate still returns the ConstraintLayout itself.
            val root = inflater.inflate(R.layout.fragment_create_barcode_code128, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            // A layout without barcodeInput or btnGenerate throws a NullPointerException here,
            // through !!.
            return Code128BarcodeBinding(
            root,
            root.findViewById<EditText>(R.id.barcodeInput)!!,
            root.findViewById<TextView>(R.id.btnGenerate)!!
            )
        }
    }
}
