/*
 * Opens a time picker for an event's start or end time, preset to the hour and minute given at
 * construction, and passes the chosen time to a TimeSetListener with the matching start/end
 * choice.
 */
package app.binding

import android.app.TimePickerDialog
import android.view.View
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment

class TimeClickListener : View.OnClickListener {
    val fragment: EventCreateFragment
    val hour: Int
    val minute: Int
    val index: Int

    constructor(
        fragment: EventCreateFragment,
        hour: Int,
        minute: Int,
        index: Int,
    ) {
        this.fragment = fragment
        this.hour = hour
        this.minute = minute
        this.index = index
    }

    override fun onClick(v: View) {
        // Index 0 edits the start time; any other value edits the end time through TimeSetListener
        // index 1.
        when (index) {
            0 -> {
                val f = fragment
                // The final false requests the 12-hour picker, but the callback still reports
                // hours 0 to 23; requireActivity throws IllegalStateException if the fragment is
                // detached.
                TimePickerDialog(
                    f.requireActivity(),
                    TimeSetListener(f, 0),
                    hour,
                    minute,
                    false,
                ).show()
            }
            else -> {
                val f = fragment
                TimePickerDialog(
                    f.requireActivity(),
                    TimeSetListener(f, 1),
                    hour,
                    minute,
                    false,
                ).show()
            }
        }
    }
}
