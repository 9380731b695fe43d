/*
 * Exports history as text to Downloads using the fragment's sort order and filter text, then shows
 * the text-saved toast on the main thread.
 */
package app.history

import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveTextTask(fragment: HistoryFragment) {
    fragment.appContext?.let {
        QrCodeUtils.exportTextToDownloads(
            it, fragment.sortOrder, fragment.filterText) }

    withContext(Dispatchers.Main) {
        showTextSavedToast(fragment)
    }
}
