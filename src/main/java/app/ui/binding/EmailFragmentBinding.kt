/*
 * Holds the email create form's address, subject and body fields and its create button, under a
 * ConstraintLayout root. A second constructor takes the button first and the fields in the order
 * subject, body, address, then reorders them for the primary constructor. Kotlin and Java tell the
 * two constructors apart by where the TextView sits.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.EmailBindingInflater
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_email. */
class EmailFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etEmail: EditText,
    @JvmField val etSubject: EditText,
    @JvmField val etBody: EditText,
    @JvmField val btnCreate: TextView
) : ViewBinding {
    /** The argument order of the first commit's EmailBindingInflater. */
    constructor(rootView: ConstraintLayout, btnCreate: TextView, etSubject: EditText, etBody: EditText, etEmail: EditText) :
        this(rootView, etEmail, etSubject, etBody, btnCreate)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EmailFragmentBinding {
            // Nothing is inflated here: parent and attachToParent go to EmailBindingInflater
            // unchanged, and its result is returned as is.
            return EmailBindingInflater(inflater, parent, attachToParent)
        }
    }
}
