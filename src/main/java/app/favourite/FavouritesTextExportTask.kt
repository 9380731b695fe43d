/*
 * Saves the activity's exportText to Downloads under exportFileName, then confirms with a toast on
 * the main thread.
 */
package app.favourite

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import app.consent.QrCodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavouritesTextExportTask(private val activity: FavouriteActivity) {
    suspend fun run() {
        activity.exportContext?.let {
            QrCodeUtils.exportTextToDownloads(
                it, activity.exportText ?: "", activity.exportFileName
            )
        }
        withContext(Dispatchers.Main) {
            Toast.makeText(
                activity,
                activity.getString(R.string.text_saved_download_folder),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
