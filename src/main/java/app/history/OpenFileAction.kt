/*
 * Shares a saved file through IntentHelper; does nothing if the file or the fragment's activity is
 * null.
 */
package app.history

import app.intent.IntentHelper
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import java.io.File

fun openFileAction(file: File?, fragment: HistoryFragment) {
    file?.let { savedFile ->
        fragment.activity?.let { activity ->
            IntentHelper.shareFile(activity, savedFile)
        }
    }
}
