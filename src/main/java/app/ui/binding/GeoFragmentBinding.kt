/*
 * Holds the geo create form's latitude and longitude fields and its save button, under a
 * ConstraintLayout root; inflate leaves the work to GeoBindingInflater. The second constructor
 * takes the button before the two fields and reorders them, keeping latitude ahead of longitude.
 * Swapping the two EditText arguments would still compile but mix up the coordinates.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.GeoBindingInflater
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_geo. */
class GeoFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etLatitude: EditText,
    @JvmField val etLongitude: EditText,
    @JvmField val btnSave: TextView
) : ViewBinding {
    /** The argument order of the first commit's GeoBindingInflater. */
    constructor(rootView: ConstraintLayout, btnSave: TextView, etLatitude: EditText, etLongitude: EditText) : this(rootView, etLatitude, etLongitude, btnSave)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GeoFragmentBinding {
            // Returns GeoBindingInflater's result unchanged, with parent and attachToParent passed
            // through.
            return GeoBindingInflater(inflater, parent, attachToParent)
        }
    }
}
