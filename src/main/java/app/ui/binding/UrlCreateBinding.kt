package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_url. */
class UrlCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val urlEdit: EditText,
    @JvmField val saveButton: TextView
) : ViewBinding {
    val input: EditText get() = urlEdit
    val createButton: TextView get() = saveButton
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UrlCreateBinding {
            val root = inflater.inflate(R.layout.fragment_create_url, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return UrlCreateBinding(
            root,
            root.findViewById<EditText>(R.id.create_url)!!,
            root.findViewById<TextView>(R.id.title_textview)!!
            )
        }
    }
}
