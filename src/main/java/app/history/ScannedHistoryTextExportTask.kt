/*
 * Writes the fragment's filterText to the downloads folder using its appContext and sortOrder,
 * then shows the text-saved toast on the main thread; with no appContext, only the toast step
 * runs.
 */
package app.history

import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScannedHistoryTextExportTask(private val fragment: ScannedHistoryFragment) {

    public suspend fun execute() {
        val context = fragment.appContext
        if (context != null) {
            QrCodeUtils.exportTextToDownloads(
                context,
                fragment.filterText,
                fragment.sortOrder
            )
        }

        withContext(Dispatchers.Main) {
            ScannedTextSavedToastTask(
                fragment = fragment
            ).execute()
        }
    }
}
