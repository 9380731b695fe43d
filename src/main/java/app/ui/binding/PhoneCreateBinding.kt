/*
 * Holds the phone create form's number field and save button, under a ConstraintLayout root;
 * inflate leaves the work to PhoneBindingInflater. A second constructor takes the views in the
 * order field, button, root and forwards them in the primary order.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.PhoneBindingInflater
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_phone. */
class PhoneCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etPhone: EditText,
    @JvmField val btnSave: TextView
) : ViewBinding {
    /**
     * Aliases under the input and createButton names that the other create bindings share.
     */
    val input: EditText get() = etPhone
    val createButton: TextView get() = btnSave
    /** The argument order of the first commit's PhoneBindingInflater. */
    constructor(etPhone: EditText, btnSave: TextView, rootView: ConstraintLayout) : this(rootView, etPhone, btnSave)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhoneCreateBinding {
            // Passes parent and attachToParent on unchanged and returns the result as is.
            return PhoneBindingInflater(inflater, parent, attachToParent)
        }
    }
}
