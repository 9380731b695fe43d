package app.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import arr.scanner.qrcodereader.R

/** Copies result text (or a Wi-Fi password) to the system clipboard and says so. */
object ClipboardHelper {
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "text" only describes the clip; the copied content is the given text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        // The same message is shown for every copy, including Wi-Fi passwords.
        Toast.makeText(context, R.string.result_copied, Toast.LENGTH_SHORT).show()
    }

    /** The overlay's name for [copyText]. */
    fun copyToClipboard(context: Context, text: String) = copyText(context, text)
}
