/*
 * Writes the activity's historyItems as a CSV to Downloads under exportFileName, then shows a
 * saved toast on the main thread.
 */
package app.favourite

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import app.consent.QrCodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavouritesCsvExportTask(private val activity: FavouriteActivity) {
    suspend fun run() {
        // The export is skipped when exportContext is null, but the toast below is shown either
        // way. historyItems must be set beforehand, as exportFavourites does.
        activity.exportContext?.let {
            QrCodeUtils.exportHistoryToDownloads(
                activity.historyItems!!, it, activity.exportFileName
            )
        }
        withContext(Dispatchers.Main) {
            val s = activity.getString(R.string.csv_file_saved_downloads_folder)
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
        }
    }
}
