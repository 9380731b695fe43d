/*
 * Replaces the detail sheet with an export sheet. It dismisses the detail sheet, inflates a
 * SummaryBinding into a new BottomSheetDialog and shows one group. It then wires one view to a
 * SheetOptionClickListener that shares a file and another to a SheetConfirmClickListener that
 * saves one. Kind 0 sets up the text path (option kind 3, confirm kind 0), and other kinds set up
 * the CSV path (option kind 4, confirm kind 1). The event is passed down unchanged, so it must be
 * a ClickedMore for those listeners' casts to succeed.
 */
package batch

import android.view.View

import app.ui.binding.DetailSheetBinding

import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.intent.ViewUtils

// kind 0 opens the text export sheet, any other kind the CSV export sheet
class SheetOpenClickListener(
    val dialog: BottomSheetDialog,
    val activity: BatchBarcodesActivity,
    val binding: DetailSheetBinding,
    val event: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                val layoutDialogBinding = app.ui.binding.SummaryBinding.inflate(activity.layoutInflater)
                // The new dialog takes its context from the detail sheet's typeIcon view, not
                // directly from activity.
                val bottomSheetDialog = BottomSheetDialog(binding.typeIcon.context)
                bottomSheetDialog.setDismissWithAnimation(true)
                bottomSheetDialog.setContentView(layoutDialogBinding.root)
                // The text branch makes bottomGroup visible, and the CSV branch makes topGroup
                // visible.
                ViewUtils.show(layoutDialogBinding.bottomGroup)
                layoutDialogBinding.footerView.setOnClickListener(
                    SheetOptionClickListener(bottomSheetDialog, activity, event, 3),
                )
                layoutDialogBinding.valueText.setOnClickListener(
                    SheetConfirmClickListener(bottomSheetDialog, activity, event, layoutDialogBinding, 0),
                )
                // The sheet is shown only after both listeners are attached.
                bottomSheetDialog.show()
            }

            else -> {
                dialog.dismiss()
                val layoutDialogBinding = app.ui.binding.SummaryBinding.inflate(activity.layoutInflater)
                val bottomSheetDialog = BottomSheetDialog(binding.typeIcon.context)
                bottomSheetDialog.setDismissWithAnimation(true)
                bottomSheetDialog.setContentView(layoutDialogBinding.root)
                ViewUtils.show(layoutDialogBinding.topGroup)
                layoutDialogBinding.subtitleText.setOnClickListener(
                    SheetOptionClickListener(bottomSheetDialog, activity, event, 4),
                )
                layoutDialogBinding.titleText.setOnClickListener(
                    SheetConfirmClickListener(bottomSheetDialog, activity, event, layoutDialogBinding, 1),
                )
                bottomSheetDialog.show()
            }
        }
    }
}
