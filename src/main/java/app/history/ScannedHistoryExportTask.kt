/*
 * Writes the fragment's pendingList to the downloads folder using its appContext and sortOrder,
 * then switches to the main thread to show the CSV-saved toast.
 */
package app.history

import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScannedHistoryExportTask(private val fragment: ScannedHistoryFragment) {

    suspend fun execute() {
        val context = fragment.appContext
        if (context != null) {
            QrCodeUtils.exportHistoryToDownloads(
                fragment.pendingList!!,
                context,
                fragment.sortOrder
            )
        }

        withContext(Dispatchers.Main) {
            ScannedCsvSavedToastTask(
                fragment = fragment
            ).execute()
        }
    }
}
