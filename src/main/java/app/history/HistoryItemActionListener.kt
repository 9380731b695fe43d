/*
 * Carries out one action on a single created code, chosen by the action code: 0 shares, 1 deletes,
 * 2 edits, 3 exports as text and any other value exports as CSV. Each action dismisses the sheet
 * first. The share, delete and edit paths read the code from event cast to ClickedMore. The export
 * paths pass event unchanged to a task run on the IO dispatcher in the fragment's lifecycle scope.
 */
package app.history

import android.view.View
import android.widget.Toast
import app.intent.IntentHelper
import app.intent.showEditDialog
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.ClickedMore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class HistoryItemActionListener(
    private val dialog: BottomSheetDialog,
    private val fragment: CreatedHistoryFragment,
    private val event: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                shareItem()
            }
            1 -> {
                deleteItem()
            }
            2 -> {
                editItem()
            }
            3 -> {
                exportItemAsText()
            }
            else -> {
                exportItemAsCsv()
            }
        }
    }

    private fun editItem() {
        dialog.dismiss()
        // The edit dialog opens only while hasSelection returns false; otherwise the tap just
        // closes the sheet.
        if (!fragment.hasSelection()) {
            val activity = fragment.activity
            if (activity != null) {
                IntentHelper.showEditDialog(activity, (event as ClickedMore).qrModel, fragment.viewModel)
            }
        }
    }

    private fun deleteItem() {
        dialog.dismiss()
        // The delete is requested even when the fragment is detached; only the confirmation toast
        // needs an activity.
        fragment.viewModel.delete((event as ClickedMore).qrModel)
        val activity = fragment.activity
        if (activity != null) {
            val message = fragment.getString(R.string.deleted)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareItem() {
        dialog.dismiss()
        val activity = fragment.activity
        if (activity != null) {
            IntentHelper.shareText(activity, (event as ClickedMore).qrModel.showData)
        }
    }

    private fun exportItemAsText() {
        dialog.dismiss()
        fragment.lifecycleScope.launch(Dispatchers.IO) { CreatedHistoryFileSaveTask(fragment, event).execute() }
    }

    private fun exportItemAsCsv() {
        dialog.dismiss()
        fragment.lifecycleScope.launch(Dispatchers.IO) { CreatedHistoryExportTask(fragment, event).execute() }
    }
}
