/*
 * Shows the csv_file_saved_downloads_folder message as a short toast only if the fragment still
 * has an activity; ScannedHistoryExportTask runs it on the main thread.
 */
package app.history

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment

class ScannedCsvSavedToastTask(private val fragment: ScannedHistoryFragment) {

    suspend fun execute() {
        val context = fragment.getActivity()
        if (context != null) {
            Toast.makeText(
                context,
                fragment.getString(R.string.csv_file_saved_downloads_folder),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
