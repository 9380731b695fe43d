/*
 * Shows a short toast saying the text was saved to the Downloads folder.
 */
package batch

import android.content.Context
import android.widget.Toast
import arr.scanner.qrcodereader.R

fun showTextSavedToast(context: Context) {
    val string = context.getString(R.string.text_saved_download_folder)
    Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
}
