/*
 * Runs the option tapped in a favourite row's bottom sheet. The id fixed at construction picks the
 * action: 0 shares the row's display text, 1 deletes the row, 2 opens the edit dialog, 3 exports
 * it as CSV, and any other value exports its scanned data as a text file. Every branch dismisses
 * the sheet first. The event is cast to ClickedMore only on click, so a wrong event type fails
 * then, not at construction.
 */
package app.favourite

import android.view.View
import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.ClickedMore
import files.saveHistoryAsCsv
import files.saveTextToFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scopes.ActivityScopes
import app.intent.IntentHelper
import app.intent.showEditDialog

class FavouriteClickListener(val dialog: BottomSheetDialog, val activity: FavouriteActivity, val event: Any, val id: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                dialog.dismiss()
                IntentHelper.shareText(activity, (event as ClickedMore).myQrModel.showData)
            }
            1 -> {
                dialog.dismiss()
                activity.viewModel.delete((event as ClickedMore).myQrModel)
                Toast.makeText(activity, activity.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
            }
            2 -> {
                dialog.dismiss()
                IntentHelper.showEditDialog(activity, (event as ClickedMore).myQrModel, activity.viewModel)
            }
            3 -> {
                dialog.dismiss()
                ActivityScopes.lifecycleScope(activity).launch(Dispatchers.IO) {
                    // The CSV writer takes a list, so the single row is wrapped in a one-element
                    // list.
                    val dataList = listOf((event as ClickedMore).myQrModel)
                    val filePath = saveHistoryAsCsv(activity, dataList, event.myQrModel.editableType)
                    // The file is written on the IO dispatcher, and the resulting path is handed
                    // back on the main thread.
                    withContext(Dispatchers.Main) { exportFile(filePath, activity) }
                }
            }
            else -> {
                dialog.dismiss()
                ActivityScopes.lifecycleScope(activity).launch(Dispatchers.IO) {
                    // The type is stored on the activity before writing, and the next line reads
                    // it back from there.
                    activity.editableType = (event as ClickedMore).myQrModel.editableType
                    val filePath = saveTextToFile(activity, event.myQrModel.scannedData, activity.editableType)
                    withContext(Dispatchers.Main) { exportScannedFile(filePath, activity) }
                }
            }
        }
    }
}
