/*
 * Holds the SMS create form's phone and message fields and its save button, under a
 * ConstraintLayout root; inflate leaves the work to SmsBindingInflater. The second constructor
 * takes the button first, then phone and message, and forwards them in the primary order. Both
 * constructors take one TextView and two EditTexts, and they are told apart by where the TextView
 * sits.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.SmsBindingInflater
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_sms. */
class SmsCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val phoneEdit: EditText,
    @JvmField val messageEdit: EditText,
    @JvmField val saveButton: TextView
) : ViewBinding {
    /** The argument order of the first commit's SmsBindingInflater. */
    constructor(rootView: ConstraintLayout, saveButton: TextView, phoneEdit: EditText, messageEdit: EditText) : this(rootView, phoneEdit, messageEdit, saveButton)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SmsCreateBinding {
            // parent and attachToParent pass through unchanged.
            return SmsBindingInflater(inflater, parent, attachToParent)
        }
    }
}
