/*
 * Shows a short toast saying the CSV file was saved to the Downloads folder.
 */
package batch

import android.content.Context
import android.widget.Toast
import arr.scanner.qrcodereader.R

fun showCsvSavedToast(context: Context) {
    val string = context.getString(R.string.csv_file_saved_downloads_folder)
    Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
}
