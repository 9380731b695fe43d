/*
 * Inflates the create-Wi-Fi layout and collects its title, hidden checkbox, SSID and password
 * fields and segmented button into a binding. The views are looked up one at a time in a fixed
 * order. If any lookup fails, the method throws with the name of that view. Attaching to parent
 * happens only after inflation, and only when asked.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import arr.scanner.qrcodereader.R
import com.creageek.segmentedbutton.SegmentedButton
import com.google.android.material.checkbox.MaterialCheckBox
import app.ui.binding.WifiCreateBinding as FragmentCreateWifiBinding
import androidx.viewbinding.ViewBindings

object CreateWifiBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateWifiBinding {

    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateWifiBinding {
        // Passing false returns the inflated root itself; parent is then required only when attach
        // is true.
        val rootView = inflater.inflate(R.layout.fragment_create_wifi, parent, false)
        if (attach) {
            parent!!.addView(rootView)
        }

        // Id of the view being looked up, named in the error when it is missing
        var missingId = R.id.title_textview
        val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title_textview)
        if (title != null) {
            missingId = R.id.hidden
            val hidden = ViewBindings.findChildViewById<MaterialCheckBox>(rootView, R.id.hidden)
            if (hidden != null) {
                missingId = R.id.edit_text_ssid
                val ssidText = ViewBindings.findChildViewById<EditText>(rootView, R.id.edit_text_ssid)
                if (ssidText != null) {
                    missingId = R.id.edit_text_password
                    val passwordText = ViewBindings.findChildViewById<EditText>(rootView, R.id.edit_text_password)
                    if (passwordText != null) {
                        missingId = R.id.scroll_view
                        // The scroll view must exist but isn't kept in the binding.
                        if (ViewBindings.findChildViewById<ScrollView>(rootView, R.id.scroll_view) != null) {
                            missingId = R.id.segmentedbutton
                            val segmentedbutton = ViewBindings.findChildViewById<SegmentedButton>(rootView, R.id.segmentedbutton)
                            if (segmentedbutton != null) {
                                // The root must be a FrameLayout, or this cast throws
                                // ClassCastException.
                                return FragmentCreateWifiBinding(rootView as FrameLayout, title, hidden, ssidText, passwordText, segmentedbutton)
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first id whose lookup returned null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
