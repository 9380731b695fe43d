/*
 * Carries out the per-entry actions from the detail and export sheets for a ClickedMore event.
 * Each branch dismisses the sheet first. It then shares the entry's showData, deletes it through
 * the activity's viewModel with a toast, opens the edit dialog, or writes a text or CSV file and
 * shares it. The two file branches write on Dispatchers.IO and switch back to Dispatchers.Main
 * before sharing.
 */
package batch

import android.view.View
import android.widget.Toast

import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity

import com.google.android.material.bottomsheet.BottomSheetDialog

import events.ClickedMore

import scopes.ActivityScopes

import app.consent.QrCodeUtils
import app.intent.showEditDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// kind: 0 share, 1 delete, 2 edit, 3 share as text file, else share as CSV file
class SheetOptionClickListener(
    val dialog: BottomSheetDialog,
    val activity: BatchBarcodesActivity,
    val event: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                app.intent.IntentHelper.shareText(activity, (event as ClickedMore).qrModel.showData)
            }

            1 -> {
                dialog.dismiss()
                // The toast follows the delete call immediately rather than waiting for any
                // result.
                activity.viewModel.delete((event as ClickedMore).qrModel)
                Toast.makeText(activity, activity.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
            }

            2 -> {
                dialog.dismiss()
                app.intent.IntentHelper.showEditDialog(activity, (event as ClickedMore).qrModel, activity.viewModel)
            }

            3 -> {
                dialog.dismiss()
                ActivityScopes.scopeOf(activity).launch(Dispatchers.IO) {
                    val qr = (event as ClickedMore).qrModel
                    // editableType is stored on the activity and then read back for the save, so
                    // the activity field is overwritten as a side effect.
                    activity.editableType = qr.editableType
                    val saveFileToShare = QrCodeUtils.saveTextToFile(activity, qr.scannedData, activity.editableType)
                    // shareTextFile is called on the main thread, once the file has been written
                    // on IO.
                    withContext(Dispatchers.Main) {
                        shareTextFile(saveFileToShare, activity)
                    }
                }
            }

            else -> {
                dialog.dismiss()
                ActivityScopes.scopeOf(activity).launch(Dispatchers.IO) {
                    val qr = (event as ClickedMore).qrModel
                    // CSV export takes a list, so the one entry is wrapped. Unlike kind 3, this
                    // branch keeps editableType local and leaves the activity field unchanged.
                    val list = listOf(qr)
                    val editableType = qr.editableType
                    val saveFileToShare = QrCodeUtils.saveHistoryAsCsv(activity, list, editableType)
                    withContext(Dispatchers.Main) {
                        shareCsvFile(saveFileToShare, activity)
                    }
                }
            }
        }
    }
}
