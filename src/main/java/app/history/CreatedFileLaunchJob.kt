/*
 * Shares a given file from the fragment's activity through IntentHelper, doing nothing when the
 * file or activity is null.
 */
package app.history

import app.intent.IntentHelper
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import java.io.File

fun createdFileLaunchJob(
    file: File?,
    fragment: CreatedHistoryFragment
) {
    if (file != null) {
        fragment.activity?.let {
            IntentHelper.shareFile(it, file)
        }
    }
}
