/*
 * Saves one scanned item as a single-row CSV, then shares the file from the main thread.
 */
package app.history

import app.consent.QrCodeUtils
import app.intent.IntentHelper
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import events.ClickedMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scannedItemCsvShareJob(
    fragment: ScannedHistoryFragment,
    it: Any
) {
    val file = fragment.activity?.let { act ->
        val item = it as ClickedMore
        QrCodeUtils.saveHistoryAsCsv(
            act, listOf(item.qrModel), item.qrModel.editableType
        )
    }
    // A null file, which happens when there is no activity, skips sharing.
    withContext(Dispatchers.Main) {
        if (file != null) {
            fragment.activity?.let { IntentHelper.shareFile(it, file) }
        }
    }
}
