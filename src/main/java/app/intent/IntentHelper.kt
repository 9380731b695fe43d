package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import arr.scanner.qrcodereader.R
import java.io.File

/** Intents and small dialogs the screens share. */
object IntentHelper {
    /** Opens the app's policy page, the link shown under the premium plans. */
    @JvmStatic
    fun openLink(activity: Activity) = ViewUtils.openPrivacyPolicy(activity)


    /** Authority of the manifest's FileProvider. */
    const val FILE_AUTHORITY = "arr.scanner.qrcodereader.provider"

    /** Offers [text] to the apps that take plain text. */
    fun shareText(context: Context, text: String?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(
            Intent.createChooser(send, context.getString(R.string.history_share_with))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Offers a saved TXT or CSV file through the FileProvider, read permission granted. */
    fun shareFile(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, FILE_AUTHORITY, file)
        val type = if (file.name.endsWith(".csv", ignoreCase = true)) "text/csv" else "text/plain"
        val send = Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(
            Intent.createChooser(send, context.getString(R.string.history_share_with))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    /** Asks [title]/[message]; [onConfirm] runs only on Yes. */
    fun showConfirmDialog(context: Context, title: String, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.history_yes) { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setNegativeButton(R.string.history_no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Hides the soft keyboard through the window's insets controller (the system-bars one). */
    fun configureSystemBars(activity: android.app.Activity) {
        val window = activity.window ?: return
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
            .hide(androidx.core.view.WindowInsetsCompat.Type.ime())
    }
}
