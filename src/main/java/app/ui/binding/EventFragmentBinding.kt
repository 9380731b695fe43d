/*
 * Holds the event create form: name, location and description fields, an all-day checkbox, start
 * and end labels with their date and time texts, and a save button, under a FrameLayout root.
 * inflate leaves the work to EventBindingInflater. The ten-argument constructor lacks the two
 * labels, so it finds them under rootView by the ids eventStart and eventEnd and throws
 * NullPointerException if either is missing. It reorders its other arguments into the
 * twelve-argument primary constructor.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.EventBindingInflater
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
    /** The argument order of the first commit's EventBindingInflater, which checks the start and end labels without keeping them. */
    constructor(
        rootView: FrameLayout, btnSave: TextView, checkAllDay: MaterialCheckBox, etLocation: EditText, etName: EditText, etDescription: EditText,
        tvEndDate: TextView, tvEndTime: TextView, tvStartDate: TextView, tvStartTime: TextView
    ) : this(
        rootView, etName, etLocation, etDescription, checkAllDay, rootView.findViewById<TextView>(R.id.eventStart)!!, tvStartDate, tvStartTime,
        rootView.findViewById<TextView>(R.id.eventEnd)!!, tvEndDate, tvEndTime, btnSave
    )

    /**
     * The FrameLayout root, returned as a View.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EventFragmentBinding {
            // parent and attachToParent go to EventBindingInflater unchanged; this class does no
            // inflating itself.
            return EventBindingInflater(inflater, parent, attachToParent)
        }
    }
}
