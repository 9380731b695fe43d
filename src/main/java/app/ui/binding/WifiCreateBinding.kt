package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R
import com.creageek.segmentedbutton.SegmentedButton
import com.google.android.material.checkbox.MaterialCheckBox

/** The views of layout fragment_create_wifi. */
class WifiCreateBinding(
    private val rootView: FrameLayout,
    @JvmField val ssidEdit: EditText,
    @JvmField val passwordEdit: EditText,
    @JvmField val securitySegment: SegmentedButton,
    @JvmField val hiddenCheck: MaterialCheckBox,
    @JvmField val saveButton: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WifiCreateBinding {
            val root = inflater.inflate(R.layout.fragment_create_wifi, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            return WifiCreateBinding(
            root,
            root.findViewById<EditText>(R.id.edit_text_ssid)!!,
            root.findViewById<EditText>(R.id.edit_text_password)!!,
            root.findViewById<SegmentedButton>(R.id.segmentedbutton)!!,
            root.findViewById<MaterialCheckBox>(R.id.hidden)!!,
            root.findViewById<TextView>(R.id.title_textview)!!
            )
        }
    }
}
