/*
 * Creates the typed view binding for the phone creation screen: fragment_create_phone is inflated
 * detached and optionally attached, then the create button and the phone number field must both
 * exist, or a NullPointerException names the missing one.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PhoneCreateBinding
import androidx.viewbinding.ViewBindings
import arr.scanner.qrcodereader.R

object PhoneBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> PhoneCreateBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): PhoneCreateBinding {
        val root = inflater.inflate(R.layout.fragment_create_phone, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Despite its name, text holds the create button.
        val text =
            ViewBindings.findChildViewById<TextView>(
                root,
                R.id.btnCreate,
            )
        if (text != null) {
            val phone =
                ViewBindings.findChildViewById<EditText>(
                    root,
                    R.id.phoneNumberEditText,
                )
            if (phone != null) {
                // PhoneCreateBinding takes its arguments in a different order from the other
                // bindings here: field, button, then the ConstraintLayout root. Passing them in
                // the usual order would not type-check for the first two.
                return PhoneCreateBinding(
                    phone,
                    text,
                    root as ConstraintLayout,
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".concat(
                    root.resources.getResourceName(R.id.phoneNumberEditText),
                ),
            )
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".concat(
                    root.resources.getResourceName(R.id.btnCreate),
                ),
            )
        }
    }
}
