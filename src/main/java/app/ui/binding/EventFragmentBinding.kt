package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R
import com.google.android.material.checkbox.MaterialCheckBox

/** The views of layout fragment_create_event. */
class EventFragmentBinding(
    private val rootView: FrameLayout,
    @JvmField val etName: EditText,
    @JvmField val etLocation: EditText,
    @JvmField val etDescription: EditText,
    @JvmField val checkAllDay: MaterialCheckBox,
    @JvmField val tvStart: TextView,
    @JvmField val tvStartDate: TextView,
    @JvmField val tvStartTime: TextView,
    @JvmField val tvEnd: TextView,
    @JvmField val tvEndDate: TextView,
    @JvmField val tvEndTime: TextView,
    @JvmField val btnSave: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EventFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_create_event, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            return EventFragmentBinding(
            root,
            root.findViewById<EditText>(R.id.eventTitle)!!,
            root.findViewById<EditText>(R.id.eventLocation)!!,
            root.findViewById<EditText>(R.id.eventDescription)!!,
            root.findViewById<MaterialCheckBox>(R.id.eventCheckBox)!!,
            root.findViewById<TextView>(R.id.eventStart)!!,
            root.findViewById<TextView>(R.id.eventStartDate)!!,
            root.findViewById<TextView>(R.id.eventStartTime)!!,
            root.findViewById<TextView>(R.id.eventEnd)!!,
            root.findViewById<TextView>(R.id.eventEndDate)!!,
            root.findViewById<TextView>(R.id.eventEndTime)!!,
            root.findViewById<TextView>(R.id.btnCreate)!!
            )
        }
    }
}
