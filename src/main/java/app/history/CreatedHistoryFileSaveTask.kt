/*
 * Saves one ClickedMore item's scanned data to a file using its editableType, then runs
 * createdFileLaunchJob with that file on the main thread.
 */
package app.history

import app.consent.QrCodeUtils
import events.ClickedMore
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreatedHistoryFileSaveTask(
    private val fragment: CreatedHistoryFragment,
    private val item: Any?
) {

    suspend fun execute() {
        val e = item as ClickedMore
        val format = e.qrModel.editableType
        // The save below reads the value back from fragment.sortOrder, so this shared field must
        // be set first, and it stays changed afterwards.
        fragment.sortOrder = format
        val context = fragment.getActivity()
        // A missing activity yields a null file, which is still passed on.
        val csv = context?.let {
            QrCodeUtils.saveTextToFile(
                it,
                e.qrModel.scannedData,
                fragment.sortOrder
            )
        }
        withContext(Dispatchers.Main) {
            createdFileLaunchJob(csv, fragment)
        }
    }
}
