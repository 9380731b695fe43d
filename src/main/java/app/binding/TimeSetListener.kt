/*
 * Receives a time chosen in the picker and writes it into EventCreateFragment as the start (index
 * 0) or the end (any other index). Each branch sets the visible label, stores a compact value in
 * startTime or endTime, then calls updatePreview, so the preview reads the fresh field.
 */
package app.binding

import android.app.TimePickerDialog
import android.widget.TimePicker
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment
import com.mbridge.msdk.d.c_2

class TimeSetListener : TimePickerDialog.OnTimeSetListener {
    val index: Int
    val fragment: EventCreateFragment

    constructor(
        fragment: EventCreateFragment,
        index: Int,
    ) {
        this.index = index
        this.fragment = fragment
    }

    override fun onTimeSet(
        view: TimePicker,
        hour: Int,
        minute: Int,
    ) {
        when (index) {
            0 -> {
                val f = fragment
                val binding = f.binding
                // A null binding or label only skips the display update; the stored time and the
                // preview refresh still happen.
                if (binding != null) {
                    val tv = binding.tvStartTime
                    if (tv != null) {
                        // The hour arrives as 0 to 23 even from the 12-hour picker, so 2:05 PM is
                        // shown as 14:05.
                        val text = String.format("%02d:%02d", hour, minute)
                        tv.setText(text)
                    }
                }
                // The stored value comes from c_2.m given the same hour and minute with the
                // "%02d%02d" pattern, which has no colon, unlike the label.
                f.startTime =
                    c_2.m(
                        arrayOf(hour, minute),
                        2,
                        "%02d%02d",
                        "format(...)",
                    )
                f.updatePreview()
            }
            else -> {
                // Mirrors the start branch but targets tvEndTime and endTime.
                val f = fragment
                val binding = f.binding
                if (binding != null) {
                    val tv = binding.tvEndTime
                    if (tv != null) {
                        val text = String.format("%02d:%02d", hour, minute)
                        tv.setText(text)
                    }
                }
                f.endTime =
                    c_2.m(
                        arrayOf(hour, minute),
                        2,
                        "%02d%02d",
                        "format(...)",
                    )
                f.updatePreview()
            }
        }
    }
}
