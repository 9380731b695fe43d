/*
 * Reacts to checkbox toggles on two QR-creation screens and picks the screen by index: 0 treats
 * target as an EventCreateFragment, 1 as a WifiCreateFragment, and any other index does nothing.
 * Each active branch first stores the new checked state on the fragment, then adjusts dependent
 * views, and last asks the fragment to rebuild its output so the preview sees the stored value.
 */
package app.binding

import android.widget.CompoundButton
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.WifiCreateFragment
import com.google.android.material.chip.Chip

class CheckedChangeListener(
    val target: Any,
    val index: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean,
    ) {
        when (index) {
            0 -> {
                // A target whose type does not match its index throws ClassCastException here.
                val f = target as EventCreateFragment
                f.allDay = isChecked
                // Checking all-day locks the end date and end time fields and shows 00:00 as the
                // end time; only the label changes, and the fragment's endTime field is left as it
                // was.
                if (isChecked) {
                    // binding is read again and null-checked before each use, so a fragment whose
                    // views are gone still gets allDay set and the preview update.
                    val binding = f.binding
                    val endDate = binding?.tvEndDate
                    if (endDate != null) {
                        endDate.setEnabled(false)
                    }
                    val binding1 = f.binding
                    val endTime = binding1?.tvEndTime
                    if (endTime != null) {
                        endTime.setEnabled(false)
                    }
                    val binding2 = f.binding
                    val tv = binding2?.tvEndTime
                    if (tv != null) {
                        tv.setText("00:00")
                    }
                } else {
                    // Unchecking re-enables both end fields but does not restore the end time text
                    // written when all-day was checked.
                    val binding = f.binding
                    val endDate = binding?.tvEndDate
                    if (endDate != null) {
                        endDate.setEnabled(true)
                    }
                    val binding1 = f.binding
                    val endTime = binding1?.tvEndTime
                    if (endTime != null) {
                        endTime.setEnabled(true)
                    }
                }
                f.updatePreview()
            }
            1 -> {
                // The hidden flag is stored before updateContent runs, so the rebuilt content
                // reflects the new state.
                val f = target as WifiCreateFragment
                f.hidden = isChecked
                f.updateContent()
            }
            else -> {
                // Chip's own checked-state forwarding (R8-synthetic); the chip handles it itself.
            }
        }
    }
}
