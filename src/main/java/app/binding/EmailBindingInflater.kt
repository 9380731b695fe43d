/*
 * Builds the typed view binding for the email creation screen. It inflates fragment_create_email
 * without attaching it, optionally adds the root to the parent, and then looks up the create
 * button, subject, body and recipient fields in that order. The first missing view aborts with a
 * NullPointerException naming its resource; if all four exist, they are wrapped in an
 * EmailFragmentBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EmailFragmentBinding
import androidx.viewbinding.ViewBindings
import arr.scanner.qrcodereader.R

object EmailBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> EmailFragmentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): EmailFragmentBinding {
        // Inflating with attachToRoot false makes inflate return this layout's own root rather
        // than the parent, so the same root is returned whether or not it gets attached.
        val root = inflater.inflate(R.layout.fragment_create_email, parent, false)
        if (attachToParent) {
            // parent!! throws NullPointerException when attachToParent is true but no parent was
            // given.
            parent!!.addView(root)
        }
        val btnCreate =
            ViewBindings.findChildViewById<TextView>(
                root,
                R.id.btnCreate,
            )
        if (btnCreate != null) {
            val subjectTv =
                ViewBindings.findChildViewById<EditText>(
                    root,
                    R.id.emailSubject,
                )
            if (subjectTv != null) {
                val bodyTv =
                    ViewBindings.findChildViewById<EditText>(
                        root,
                        R.id.emailBody,
                    )
                if (bodyTv != null) {
                    val recipientEt =
                        ViewBindings.findChildViewById<EditText>(
                            root,
                            R.id.emailRecipient,
                        )
                    if (recipientEt != null) {
                        // The cast needs the layout's root element to be a ConstraintLayout; any
                        // other root type throws ClassCastException.
                        return EmailFragmentBinding(
                            root as ConstraintLayout,
                            btnCreate,
                            subjectTv,
                            bodyTv,
                            recipientEt,
                        )
                    }
                    // getResourceName turns the numeric id into its full resource name, so the
                    // message identifies which view the layout lacks.
                    throw NullPointerException(
                        "Missing required view with ID: ".concat(
                            root.resources.getResourceName(R.id.emailRecipient),
                        ),
                    )
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".concat(
                            root.resources.getResourceName(R.id.emailBody),
                        ),
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        root.resources.getResourceName(R.id.emailSubject),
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
