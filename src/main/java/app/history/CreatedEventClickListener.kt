/*
 * Handles a tap on one of the two options in a bottom sheet opened for a single created entry. The
 * tapped entry comes from the click event, and the chosen option selects how it is shared. Each
 * branch closes the dialog and loads the fragment's share fields. It then either asks for
 * permission or shares at once.
 */
package app.history

import android.view.View
import helpers.PermissionHelper
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.ClickedMore

class CreatedEventClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: CreatedHistoryFragment,
    private val event: ClickedMore,
    private val binding: SummaryBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 shares the entry's scanned text. Any other kind shares the entry as a one-item
        // CSV list.
        when (kind) {
            0 -> {
                dialog.dismiss()
                // The share fields are set before the permission check, so the fragment holds them
                // whichever branch follows.
                fragment.isTextShare = true
                fragment.textToShare = event.qrModel.scannedData
                fragment.viewContext = binding.root.context
                fragment.fileTitle = event.qrModel.editableType
                val activity = fragment.getActivity()
                // A missing activity is handled like a missing permission, so a request is made
                // instead of sharing.
                if (activity == null || !PermissionHelper.hasPermission(activity)) {
                    PermissionHelper.requestPermission(fragment)
                } else {
                    fragment.shareText()
                }
            }
            else -> {
                dialog.dismiss()
                fragment.isTextShare = false
                // The single entry is wrapped in a list so the CSV path can share it.
                fragment.qrList = listOf(event.qrModel)
                fragment.fileTitle = event.qrModel.editableType
                fragment.viewContext = binding.root.context
                val activity = fragment.getActivity()
                if (activity == null || !PermissionHelper.hasPermission(activity)) {
                    PermissionHelper.requestPermission(fragment)
                } else {
                    fragment.shareCsv()
                }
            }
        }
    }
}
