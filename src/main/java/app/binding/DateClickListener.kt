/*
 * Opens a date picker for an event's start or end date, seeded with the year, month and day given
 * at construction. The chosen date goes to a DateSetListener with the same start/end choice.
 */
package app.binding

import android.app.DatePickerDialog
import android.view.View
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment

class DateClickListener : View.OnClickListener {
    val fragment: EventCreateFragment
    /**
     * Year, month and day preselected when the picker opens; month is 0-based, as DatePickerDialog
     * expects.
     */
    val year: Int
    val month: Int
    val day: Int
    val index: Int

    constructor(
        fragment: EventCreateFragment,
        year: Int,
        month: Int,
        day: Int,
        index: Int,
    ) {
        this.fragment = fragment
        this.year = year
        this.month = month
        this.day = day
        this.index = index
    }

    override fun onClick(v: View) {
        // Index 0 means the start date; any other value is treated as the end date and maps to
        // DateSetListener index 1.
        when (index) {
            0 -> {
                val f = fragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                DatePickerDialog(
                    f.requireActivity(),
                    DateSetListener(f, 0),
                    year,
                    month,
                    day,
                ).show()
            }
            else -> {
                val f = fragment
                DatePickerDialog(
                    f.requireActivity(),
                    DateSetListener(f, 1),
                    year,
                    month,
                    day,
                ).show()
            }
        }
    }
}
