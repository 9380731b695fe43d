/*
 * Exports one ClickedMore item's QR model to a CSV file, then switches to the main thread so
 * OpenCreatedFileTask can share the result.
 */
package app.history

import app.consent.QrCodeUtils
import events.ClickedMore
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreatedHistoryExportTask(
    private val fragment: CreatedHistoryFragment,
    private val item: Any?
) {

    suspend fun execute() {
        val context = fragment.getActivity()

        // Without an activity nothing is written, so csv stays null and OpenCreatedFileTask then
        // does nothing.
        val csv = if (context != null) {
            // Throws ClassCastException if item is not a ClickedMore.
            val data = item as ClickedMore
            QrCodeUtils.saveHistoryAsCsv(
                context,
                listOf(data.qrModel),
                data.qrModel.editableType
            )
        } else null

        withContext(Dispatchers.Main) {
            OpenCreatedFileTask(
                file = csv,
                fragment = fragment
            ).execute()
        }
    }
}
