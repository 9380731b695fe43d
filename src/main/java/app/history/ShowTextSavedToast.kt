/*
 * Shows a short toast with the text_saved_download_folder string, skipped when the fragment has no
 * activity.
 */
package app.history

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.HistoryFragment

fun showTextSavedToast(fragment: HistoryFragment) {
    fragment.activity?.let { activity ->
        Toast.makeText(activity, fragment.getString(R.string.text_saved_download_folder),
            Toast.LENGTH_SHORT
        ).show()
    }
}
