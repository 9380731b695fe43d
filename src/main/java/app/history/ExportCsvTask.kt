/*
 * Exports the fragment's created list to Downloads as CSV, filtered by its filter text, then shows
 * the CSV-saved toast on the main thread.
 */
package app.history

import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportCsvTask(fragment: HistoryFragment) {
    fragment.appContext?.let { it1 ->
        QrCodeUtils.exportHistoryToDownloads(
            fragment.createdList!!, it1, fragment.filterText) }

    withContext(Dispatchers.Main) {
        showCsvSavedToast(fragment)
    }
}
