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
import views.ViewFinder

object CreateWifiBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateWifiBinding {

    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateWifiBinding {
        // Inflated unattached so the root view is returned rather than the parent.
        val rootView = inflater.inflate(R.layout.fragment_create_wifi, parent, false)
        if (attach) {
            // A null parent with attach set to true throws here.
            parent!!.addView(rootView)
        }

        // Id of the view being looked up, named in the error when it is missing
        var missingId = R.id.title_textview
        val title = ViewFinder.findChildView(R.id.title_textview, rootView) as TextView?
        if (title != null) {
            missingId = R.id.hidden
            val hidden = ViewFinder.findChildView(R.id.hidden, rootView) as MaterialCheckBox?
            if (hidden != null) {
                missingId = R.id.edit_text_ssid
                val ssidText = ViewFinder.findChildView(R.id.edit_text_ssid, rootView) as EditText?
                if (ssidText != null) {
                    missingId = R.id.edit_text_password
                    val passwordText = ViewFinder.findChildView(R.id.edit_text_password, rootView) as EditText?
                    if (passwordText != null) {
                        missingId = R.id.scroll_view
                        // The scroll view is only checked for presence; the binding does not keep
                        // it.
                        if (ViewFinder.findChildView(R.id.scroll_view, rootView) as ScrollView? != null) {
                            // Each lookup runs only if the previous one succeeded, so missingId
                            // always names the first absent view.
                            missingId = R.id.segmentedbutton
                            val segmentedbutton = ViewFinder.findChildView(R.id.segmentedbutton, rootView) as SegmentedButton?
                            if (segmentedbutton != null) {
                                // The root must be a FrameLayout or the cast throws
                                // ClassCastException.
                                return FragmentCreateWifiBinding(rootView as FrameLayout, title, hidden, ssidText, passwordText, segmentedbutton)
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id is not in the resources.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
