/*
 * Inflates the create-URL layout and binds its title and URL views into a binding, throwing if
 * either view is missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import arr.scanner.qrcodereader.R
import app.ui.binding.UrlCreateBinding as FragmentCreateUrlBinding
import androidx.viewbinding.ViewBindings

object CreateUrlBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateUrlBinding {

    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateUrlBinding {
        // Inflation never attaches to parent, so the call returns the layout root; attaching is
        // done by hand, and parent must then be non-null.
        val rootView = inflater.inflate(R.layout.fragment_create_url, parent, false)
        if (attach) {
            parent!!.addView(rootView)
        }

        // Id of the view being looked up, named in the error when it is missing
        var missingId = R.id.title_textview
        val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title_textview)
        if (title != null) {
            missingId = R.id.create_url
            val urlText = ViewBindings.findChildViewById<EditText>(rootView, R.id.create_url)
            if (urlText != null) {
                // The root is cast to ConstraintLayout, so a layout with another root type throws
                // ClassCastException.
                return FragmentCreateUrlBinding(urlText, title, rootView as ConstraintLayout)
            }
        }
        // missingId holds the last id looked up, so the message names the first view that wasn't
        // found.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
