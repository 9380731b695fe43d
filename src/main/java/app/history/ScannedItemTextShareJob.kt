/*
 * Writes one scanned item's raw data to a text file, then hands the result to
 * scannedFileOpenOnMain on the main thread.
 */
package app.history

import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import events.ClickedMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scannedItemTextShareJob(
    fragment: ScannedHistoryFragment,
    it: Any
) {
    val item = it as ClickedMore
    // This overwrites the fragment's sortOrder with the item's editableType, and that value is
    // then passed to saveTextToFile.
    fragment.sortOrder = item.qrModel.editableType
    val file = fragment.activity?.let { act ->
        QrCodeUtils.saveTextToFile(
            act, item.qrModel.scannedData, fragment.sortOrder
        )
    }
    withContext(Dispatchers.Main) {
        // The file may be null here when there was no activity.
        scannedFileOpenOnMain(file, fragment)
    }
}
