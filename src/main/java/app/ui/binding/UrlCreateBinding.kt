/*
 * Holds the URL create form's edit field and save button behind the ViewBinding interface, with
 * two extra names for them. The secondary constructor only reorders its arguments into the primary
 * one. inflate hands its three arguments to CreateUrlBindingInflater and returns what that gives.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.CreateUrlBindingInflater
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_url. */
class UrlCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val urlEdit: EditText,
    @JvmField val saveButton: TextView
) : ViewBinding {
    /**
     * Both names read the one urlEdit field, so text set through either shows in the same
     * EditText.
     */
    val input: EditText get() = urlEdit
    val createButton: TextView get() = saveButton
    /** The argument order of the first commit's CreateUrlBindingInflater. */
    constructor(urlEdit: EditText, saveButton: TextView, rootView: ConstraintLayout) : this(rootView, urlEdit, saveButton)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UrlCreateBinding {
            // Inflating and any attaching are left to the inflater, which gets the arguments
            // unchanged.
            return CreateUrlBindingInflater(inflater, parent, attachToParent)
        }
    }
}
