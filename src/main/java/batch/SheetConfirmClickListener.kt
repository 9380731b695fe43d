/*
 * Handles the confirm tap in the export summary sheet for one ClickedMore entry. It dismisses the
 * sheet and writes export state onto BatchBarcodesActivity: isTextExport, exportContext,
 * editableType, and either exportText or exportList. It then saves on Dispatchers.IO if
 * PermissionHelper reports permission, or requests permission if not. The state is written before
 * the permission check, so it is in place whichever branch runs.
 */
package batch

import android.view.View

import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity

import com.google.android.material.bottomsheet.BottomSheetDialog

import events.ClickedMore

import scopes.ActivityScopes

import helpers.PermissionHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// kind 0 saves the scanned text, any other kind saves the entry as CSV
class SheetConfirmClickListener(
    val dialog: BottomSheetDialog,
    val activity: BatchBarcodesActivity,
    val event: Any,
    val binding: app.ui.binding.SummaryBinding,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                // This marks which save path the stored fields belong to; it is true here and
                // false in the CSV branch.
                activity.isTextExport = true
                val qr = (event as ClickedMore).qrModel
                activity.exportText = qr.scannedData
                activity.exportContext = binding.valueText.context
                activity.editableType = qr.editableType
                if (PermissionHelper.hasPermission(activity)) {
                    // The file is written on Dispatchers.IO in the activity's scope, off the main
                    // thread.
                    ActivityScopes.scopeOf(activity).launch(Dispatchers.IO) {
                        saveTextToStorage(activity)
                    }
                } else {
                    PermissionHelper.requestPermission(activity)
                }
            }

            else -> {
                dialog.dismiss()
                activity.isTextExport = false
                val qr = (event as ClickedMore).qrModel
                // The CSV save is handed only the activity, so the single entry goes through
                // exportList as a one-item list.
                activity.exportList = listOf(qr)
                activity.editableType = qr.editableType
                activity.exportContext = binding.valueText.context
                if (PermissionHelper.hasPermission(activity)) {
                    activity.exportList?.let {
                        ActivityScopes.scopeOf(activity).launch(Dispatchers.IO) {
                            saveCsvToStorage(activity)
                        }
                    }
                } else {
                    PermissionHelper.requestPermission(activity)
                }
            }
        }
    }
}
