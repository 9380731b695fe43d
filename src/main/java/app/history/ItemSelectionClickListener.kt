/*
 * Starts a share of the single history item carried by event, as text for action 0 or as a
 * one-element list for any other action. Each branch dismisses the sheet and stores the item's
 * data and context on the fragment. It then shares at once when the permission is held and an
 * activity is attached; otherwise it asks the fragment for the permission.
 */
package app.history

import android.view.View
import events.ClickedMore
import app.ui.binding.SummaryBinding
import helpers.PermissionHelper
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class ItemSelectionClickListener(
    val dialog: BottomSheetDialog,
    val fragment: ScannedHistoryFragment,
    val event: Any,
    val sheetBinding: SummaryBinding,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> with(dialog) {
                dismiss()
                fragment.isTextShare = true
                // event must be a ClickedMore or this cast throws; after it, the following lines
                // read event.qrModel through a smart cast.
                fragment.scannedData = (event as ClickedMore).qrModel.scannedData
                fragment.shareContext = sheetBinding.valueText.context
                fragment.editableType =
                    event.qrModel.editableType
                // Share right away when permitted, otherwise ask for the permission first
                val activity = fragment.activity
                if (activity != null && PermissionHelper.hasPermission(activity))
                    fragment.shareScannedText()
                else
                    PermissionHelper.requestPermission(fragment)
            }
            else -> with(dialog) {
                dismiss()
                fragment.isTextShare = false
                fragment.qrListForShare =
                    listOf((event as ClickedMore).qrModel)
                fragment.editableType =
                    event.qrModel.editableType
                fragment.shareContext = sheetBinding.valueText.context

                // A detached fragment with no activity falls through to the permission request.
                val activity = fragment.activity
                if (activity != null && PermissionHelper.hasPermission(activity))
                    fragment.shareScannedList()
                else
                    PermissionHelper.requestPermission(fragment)
            }
        }
    }
}
