package app.history

import app.intent.IntentHelper
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import java.io.File

/**
 * Shares the saved file if there is one and the fragment is still attached.
 */
suspend fun scannedFileOpenOnMain(file: File?, fragment: ScannedHistoryFragment) {
    // A null file or detached fragment silently skips sharing.
    file?.let {
        val activity = fragment.activity
        activity?.let {
            IntentHelper.shareFile(it, file)
        }
    }
}
