package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout fragment_create_geo. */
class GeoFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etLatitude: EditText,
    @JvmField val etLongitude: EditText,
    @JvmField val btnSave: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GeoFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_create_geo, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return GeoFragmentBinding(
            root,
            root.findViewById<EditText>(R.id.geoLatitudeEditText)!!,
            root.findViewById<EditText>(R.id.geoLongitudeEditedText)!!,
            root.findViewById<TextView>(R.id.btnCreate)!!
            )
        }
    }
}
