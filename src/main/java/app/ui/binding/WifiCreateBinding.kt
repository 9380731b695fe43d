/*
 * Gathers the Wi-Fi create form's views behind the ViewBinding interface: SSID and password
 * fields, the security segmented control, the hidden-network checkbox and the save button. The
 * secondary constructor only reorders its arguments into the primary one, and inflate passes its
 * arguments straight to CreateWifiBindingInflater and returns its binding.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.CreateWifiBindingInflater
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
    /** The argument order of the first commit's CreateWifiBindingInflater. */
    constructor(rootView: FrameLayout, saveButton: TextView, hiddenCheck: MaterialCheckBox, ssidEdit: EditText, passwordEdit: EditText, securitySegment: SegmentedButton) :
        this(rootView, ssidEdit, passwordEdit, securitySegment, hiddenCheck, saveButton)
    /**
     * Returns the FrameLayout given at construction.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WifiCreateBinding {
            return CreateWifiBindingInflater(inflater, parent, attachToParent)
        }
    }
}
