/*
 * Receives a date chosen in the picker and writes it into EventCreateFragment as either the start
 * (index 0) or the end (any other index). Each branch updates the visible label, stores a compact
 * value in startDate or endDate, and only then calls updatePreview, so the preview always reads
 * the newly stored field.
 */
package app.binding

import android.app.DatePickerDialog
import android.widget.DatePicker
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment
import com.mbridge.msdk.d.c_2

class DateSetListener : DatePickerDialog.OnDateSetListener {
    val index: Int
    val fragment: EventCreateFragment

    constructor(
        fragment: EventCreateFragment,
        index: Int,
    ) {
        this.index = index
        this.fragment = fragment
    }

    override fun onDateSet(
        datePicker: DatePicker,
        year: Int,
        month: Int,
        day: Int,
    ) {
        when (index) {
            0 -> {
                val f = fragment
                val binding = f.binding
                // The label is skipped when the binding or the text view is null, but the field
                // and the preview are still updated.
                if (binding != null) {
                    val tv = binding.tvStartDate
                    if (tv != null) {
                        // The label is the year, a dash, then c_2.m applied to month+1 and day
                        // with the "%02d-%02d" pattern; the +1 is needed because DatePicker
                        // reports months 0-based, so March arrives as 2 and is passed as 3.
                        tv.setText(
                            year.toString() +
                                '-' +
                                c_2.m(
                                    arrayOf(month + 1, day),
                                    2,
                                    "%02d-%02d",
                                    "format(...)",
                                ),
                        )
                    }
                }
                // The stored value joins the year through c_2.g with the same month and day under
                // "%02d%02d", a pattern without a separator, so it differs from the label text.
                f.startDate =
                    c_2.g(
                        year,
                        c_2.m(
                            arrayOf(month + 1, day),
                            2,
                            "%02d%02d",
                            "format(...)",
                        ),
                    )
                f.updatePreview()
            }
            else -> {
                // Mirrors the start branch but targets tvEndDate and endDate.
                val f = fragment
                val binding = f.binding
                if (binding != null) {
                    val tv = binding.tvEndDate
                    if (tv != null) {
                        tv.setText(
                            year.toString() +
                                '-' +
                                c_2.m(
                                    arrayOf(month + 1, day),
                                    2,
                                    "%02d-%02d",
                                    "format(...)",
                                ),
                        )
                    }
                }
                f.endDate =
                    c_2.g(
                        year,
                        c_2.m(
                            arrayOf(month + 1, day),
                            2,
                            "%02d%02d",
                            "format(...)",
                        ),
                    )
                f.updatePreview()
            }
        }
    }
}
