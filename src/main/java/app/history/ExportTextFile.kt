/*
 * Saves the fragment's text to a file named by fileName in Downloads through QrCodeUtils, then
 * shows a short toast on the main thread. The write runs on the dispatcher that calls run; only
 * the toast moves to Main.
 */
package app.history

import android.widget.Toast
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportTextFile(private val fragment: CreatedHistoryFragment) {

    suspend fun run() {
        val context = fragment.mContext
        // With no mContext the write is skipped.
        context?.let {
            QrCodeUtils.exportTextToDownloads(
                it,
                fragment.text,
                fragment.fileName
            )
        }

        // Show Toast
        withContext(Dispatchers.Main) {
            val activity = fragment.activity
            // activity is null once the fragment is detached, so no toast is shown then.
            activity?.let {
                Toast.makeText(it, fragment.getString(R.string.text_saved_download_folder), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
