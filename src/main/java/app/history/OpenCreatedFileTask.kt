/*
 * Shares a created file through IntentHelper.shareFile only when the file is non-null and the
 * fragment still has an activity; otherwise it does nothing.
 */
package app.history

import app.intent.IntentHelper
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import java.io.File

class OpenCreatedFileTask(
    private val file: File?,
    private val fragment: CreatedHistoryFragment
) {

    suspend fun execute() {
        if (file != null) {
            val context = fragment.getActivity()
            if (context != null) {
                IntentHelper.shareFile(context, file)
            }
        }
    }
}
