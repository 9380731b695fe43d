/*
 * Creates the typed view binding for the SMS creation screen. fragment_create_sms is inflated
 * detached and optionally added to the parent, and then the create button, the recipient field and
 * the body field are looked up in that order. The first missing view throws NullPointerException
 * with its resource name; otherwise all three plus the ConstraintLayout root are returned as
 * SmsCreateBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SmsCreateBinding
import androidx.viewbinding.ViewBindings
import arr.scanner.qrcodereader.R

object SmsBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> SmsCreateBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): SmsCreateBinding {
        // attachToRoot false makes inflate return this layout's root, which is the value the
        // binding must hold.
        val root = inflater.inflate(R.layout.fragment_create_sms, parent, false)
        if (attachToParent) {
            // parent!! throws NullPointerException if attaching is asked for with a null parent.
            parent!!.addView(root)
        }
        val btnCreate =
            ViewBindings.findChildViewById<TextView>(
                root,
                R.id.btnCreate,
            )
        if (btnCreate != null) {
            val smsRecipient =
                ViewBindings.findChildViewById<EditText>(
                    root,
                    R.id.smsRecipient,
                )
            if (smsRecipient != null) {
                val smsBody =
                    ViewBindings.findChildViewById<EditText>(
                        root,
                        R.id.smsBody,
                    )
                if (smsBody != null) {
                    // The root cast throws ClassCastException unless the layout's top element is a
                    // ConstraintLayout.
                    return SmsCreateBinding(
                        root as ConstraintLayout,
                        btnCreate,
                        smsRecipient,
                        smsBody,
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        root.resources.getResourceName(R.id.smsBody),
                    ),
                )
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        root.resources.getResourceName(R.id.smsRecipient),
                    ),
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".concat(
                    root.resources.getResourceName(R.id.btnCreate),
                ),
            )
        }
    }
}
