package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_email. */
class EmailFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etEmail: EditText,
    @JvmField val etSubject: EditText,
    @JvmField val etBody: EditText,
    @JvmField val btnCreate: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EmailFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_create_email, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return EmailFragmentBinding(
            root,
            root.findViewById<EditText>(R.id.emailRecipient)!!,
            root.findViewById<EditText>(R.id.emailSubject)!!,
            root.findViewById<EditText>(R.id.emailBody)!!,
            root.findViewById<TextView>(R.id.btnCreate)!!
            )
        }
    }
}
