/*
 * Inflates the clipboard create form and returns its text field (id clipboardText) and create
 * button (id btnCreate). inflate first inflates without attaching, then adds the root to the
 * parent itself; the constructor keeps the views as fields.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_clipboard. */
class ContentClipboardCreateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etText: EditText,
    @JvmField val btnSave: TextView
) : ViewBinding {
    /**
     * etText and btnSave again, under the names input and createButton that the other create
     * bindings share; Java reads them as getInput and getCreateButton.
     */
    val input: EditText get() = etText
    val createButton: TextView get() = btnSave
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentClipboardCreateBinding {
            // Without attaching, inflate returns the ConstraintLayout root itself. With attaching
            // it would return parent, and the cast would not hold.
            val root = inflater.inflate(R.layout.fragment_create_clipboard, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            // A missing id makes its !! throw NullPointerException here.
            return ContentClipboardCreateBinding(
            root,
            root.findViewById<EditText>(R.id.clipboardText)!!,
            root.findViewById<TextView>(R.id.btnCreate)!!
            )
        }
    }
}
