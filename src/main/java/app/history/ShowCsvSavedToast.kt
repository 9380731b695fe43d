/*
 * Shows a short CSV-saved toast, skipped when the fragment has no activity.
 */
package app.history

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.HistoryFragment

fun showCsvSavedToast(fragment: HistoryFragment) {
    fragment.activity?.let { it1 ->
        Toast.makeText(
            it1, fragment.getString(R.string.csv_saved), Toast.LENGTH_SHORT).show() }
}
