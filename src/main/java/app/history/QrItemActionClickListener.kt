/*
 * Carries out the per-item action picked in a history sheet for the ClickedMore held in event.
 * Action 0 shares its display text, 1 deletes it through the fragment's view model and shows a
 * toast, and 2 opens the edit dialog. Action 3 and any other value launch the text or CSV share
 * jobs. Every branch dismisses the dialog first.
 */
package app.history

import android.view.View
import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import app.intent.IntentHelper
import app.intent.showEditDialog
import androidx.lifecycle.lifecycleScope
import events.ClickedMore
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QrItemActionClickListener(
    val dialog: BottomSheetDialog,
    val fragment: ScannedHistoryFragment,
    val event: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> with (dialog) {
                dismiss()
                fragment.activity?.let { context ->
                    IntentHelper.shareText(context, (event as ClickedMore).qrModel.showData)
                }
            }
            1 -> with (dialog) {
                dismiss()
                // The model is deleted, and the toast that follows reports it.
                fragment.viewModel.delete((event as ClickedMore).qrModel)
                // The toast needs an attached activity, but the delete above runs either way.
                fragment.activity?.let { context ->
                    val toast = Toast.makeText(context, fragment.getString(R.string.deleted), Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            2 -> with (dialog) {
                dismiss()
                // In selection mode the click only closes the sheet.
                if (!fragment.isSelectionMode) {
                    fragment.activity?.let { context -> IntentHelper.showEditDialog(context, (event as ClickedMore).qrModel, fragment.viewModel) }
                }
            }
            3 -> with (dialog) {
                dismiss()
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    scannedItemTextShareJob(fragment, event)
                }
            }
            else -> with (dialog) {
                // Every action above 3 lands here, which is how the export sheet's action 4
                // reaches the CSV job; both jobs run on Dispatchers.IO in lifecycleScope.
                dismiss()
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    scannedItemCsvShareJob(fragment, event)
                }
            }
        }
    }
}
