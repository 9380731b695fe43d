package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_sms. */
class SmsCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val phoneEdit: EditText,
    @JvmField val messageEdit: EditText,
    @JvmField val saveButton: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SmsCreateBinding {
            val root = inflater.inflate(R.layout.fragment_create_sms, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return SmsCreateBinding(
            root,
            root.findViewById<EditText>(R.id.smsRecipient)!!,
            root.findViewById<EditText>(R.id.smsBody)!!,
            root.findViewById<TextView>(R.id.btnCreate)!!
            )
        }
    }
}
