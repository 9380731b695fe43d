/*
 * Binds the contact form: inflate builds fragment_create_contact and looks up six text inputs and
 * the create button, exposed as Java fields for the fragment that fills and saves the contact.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_contact. */
class ContactCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etName: EditText,
    @JvmField val etOrganization: EditText,
    @JvmField val etAddress: EditText,
    @JvmField val etPhone: EditText,
    @JvmField val etEmail: EditText,
    @JvmField val etNotes: EditText,
    @JvmField val btnSave: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContactCreateBinding {
            // Inflating against the parent but unattached lets its layout params come from the
            // parent; the root must be a ConstraintLayout or the cast throws.
            val root = inflater.inflate(R.layout.fragment_create_contact, parent, false) as ConstraintLayout
            // Attaching happens here, after inflation; with a null parent the flag has no effect.
            if (attachToParent) parent?.addView(root)
            // Field names differ from layout ids (etName is contactName, btnSave is btnCreate); a
            // missing id makes its !! throw.
            return ContactCreateBinding(
            root,
            root.findViewById<EditText>(R.id.contactName)!!,
            root.findViewById<EditText>(R.id.contactOrganization)!!,
            root.findViewById<EditText>(R.id.contactAddress)!!,
            root.findViewById<EditText>(R.id.contactPhone)!!,
            root.findViewById<EditText>(R.id.contactEmail)!!,
            root.findViewById<EditText>(R.id.contactNotes)!!,
            root.findViewById<TextView>(R.id.btnCreate)!!
            )
        }
    }
}
