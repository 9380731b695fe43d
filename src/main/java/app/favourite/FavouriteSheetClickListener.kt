/*
 * Stages an export on the activity's fields, then either runs it or asks for storage permission.
 * Id 0 stages a CSV export of the row, and any other id stages a text export of its scanned data.
 * All fields are set before the permission check. If permission is missing, the fields stay set
 * while only the request is made. Each export task is built from the activity, so it relies on
 * these fields already being filled.
 */
package app.favourite

import android.view.View
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import app.ui.binding.SummaryBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.ClickedMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import helpers.PermissionHelper
import scopes.ActivityScopes

class FavouriteSheetClickListener(val dialog: BottomSheetDialog, val activity: FavouriteActivity, val event: Any, val binding: SummaryBinding, val id: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                dialog.dismiss()
                // This flag records which kind of export the staged fields describe: false means
                // CSV, true means text.
                activity.isTextExport = false
                activity.exportList = listOf((event as ClickedMore).myQrModel)
                activity.editableType = event.myQrModel.editableType
                // The context is taken from the summary sheet's valueText view.
                activity.exportContext = binding.valueText.context
                if (PermissionHelper.hasStoragePermission(activity)) {
                    if (activity.exportList != null) {
                        // The task runs on the IO dispatcher inside the activity's lifecycle
                        // scope.
                        ActivityScopes.lifecycleScope(activity).launch(Dispatchers.IO) { FavouritesCsvExportTask(activity).run() }
                    }
                } else {
                    PermissionHelper.requestStoragePermission(activity)
                }
            }
            else -> {
                dialog.dismiss()
                activity.isTextExport = true
                // The text export uses scannedData, not the showData that the share action uses.
                activity.exportText = (event as ClickedMore).myQrModel.scannedData
                activity.exportContext = binding.valueText.context
                activity.editableType = event.myQrModel.editableType
                if (PermissionHelper.hasStoragePermission(activity)) {
                    ActivityScopes.lifecycleScope(activity).launch(Dispatchers.IO) { FavouritesTextExportTask(activity).run() }
                } else {
                    PermissionHelper.requestStoragePermission(activity)
                }
            }
        }
    }
}
