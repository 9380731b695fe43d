/*
 * Shows the text_saved_download_folder message as a short toast only when the fragment still has
 * an activity; ScannedHistoryTextExportTask runs it on the main thread.
 */
package app.history

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment

class ScannedTextSavedToastTask(private val fragment: ScannedHistoryFragment) {

    suspend fun execute() {
        val context = fragment.getActivity()
        if (context != null) {
            Toast.makeText(
                context,
                fragment.getString(R.string.text_saved_download_folder),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
