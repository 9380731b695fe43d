/*
 * Creates the typed view binding for the geo location screen. fragment_create_geo is inflated
 * detached and optionally added to the parent, and then the create button, the latitude field and
 * the longitude field are required in that order. A missing view stops the build with a
 * NullPointerException naming its resource; otherwise the three views and the ConstraintLayout
 * root are returned as GeoFragmentBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GeoFragmentBinding
import androidx.viewbinding.ViewBindings
import arr.scanner.qrcodereader.R

object GeoBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> GeoFragmentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): GeoFragmentBinding {
        // Passing false keeps inflate returning this layout's root; attaching is done by the
        // explicit addView below.
        val root = inflater.inflate(R.layout.fragment_create_geo, parent, false)
        if (attachToParent) {
            // Throws NullPointerException when attaching is requested without a parent.
            parent!!.addView(root)
        }
        val btnCreate =
            ViewBindings.findChildViewById<TextView>(
                root,
                R.id.btnCreate,
            )
        if (btnCreate != null) {
            val etLatitude =
                ViewBindings.findChildViewById<EditText>(
                    root,
                    R.id.geoLatitudeEditText,
                )
            if (etLatitude != null) {
                val etLongitude =
                    ViewBindings.findChildViewById<EditText>(
                        root,
                        R.id.geoLongitudeEditedText,
                    )
                if (etLongitude != null) {
                    // The root cast expects a ConstraintLayout at the top of the layout; another
                    // root type throws ClassCastException.
                    return GeoFragmentBinding(
                        root as ConstraintLayout,
                        btnCreate,
                        etLatitude,
                        etLongitude,
                    )
                }
                // Reached only after the button and latitude lookups have succeeded, so the
                // message names the longitude id alone.
                throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        root.resources.getResourceName(R.id.geoLongitudeEditedText),
                    ),
                )
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        root.resources.getResourceName(R.id.geoLatitudeEditText),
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
