/*
 * Writes the fragment's history as a CSV file in Downloads through QrCodeUtils, then shows a short
 * toast on the main thread. Only the toast step moves to Main; the write runs on the dispatcher
 * that calls run.
 */
package app.history

import android.widget.Toast
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportCsvFile(private val fragment: CreatedHistoryFragment) {


    suspend fun run() {
        val context = fragment.mContext
        context?.let {
            // The history must be non-null here, or the !! throws before anything is written; with
            // no mContext the export is skipped.
            QrCodeUtils.exportHistoryToDownloads(
                fragment.history!!,
                it,
                fragment.fileName
            )
        }

        // Show Toast
        withContext(Dispatchers.Main) {
            val activity = fragment.activity
            // activity is null once the fragment is detached, so no toast is shown then.
            activity?.let {
                Toast.makeText(it, fragment.getString(R.string.csv_file_saved_downloads_folder), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
