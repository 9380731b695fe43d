/*
 * Builds the second-level export sheet for one history item carried by event. The current dialog
 * is dismissed, and a new SummaryBinding sheet is inflated, wired and shown. Action 0 reveals
 * topGroup, whose rows lead to the single-item list share or the CSV job. Any other action reveals
 * bottomGroup, whose rows lead to the single-item text share or the text share job. Each new
 * listener receives the new sheet, so it can dismiss that sheet in turn.
 */
package app.history

import android.view.View
import app.ui.binding.DetailSheetBinding
import app.ui.binding.SummaryBinding
import app.intent.ViewUtils
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExportOptionsClickListener(
    val dialog: BottomSheetDialog,
    val fragment: ScannedHistoryFragment,
    val parentBinding: DetailSheetBinding,
    val event: Any,
    val action: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> with(dialog) {
                dismiss()
                val binding =
                    SummaryBinding.inflate(fragment.layoutInflater)
                val bottomSheetDialog =
                    BottomSheetDialog(parentBinding.typeIcon.context)
                bottomSheetDialog.apply {
                    dismissWithAnimation = true
                    setContentView(binding.root)
                    binding.run {
                        ViewUtils.show(topGroup)
                        // subtitleText leads to item action 4, which falls into the CSV share
                        // coroutine branch.
                        subtitleText.setOnClickListener(
                            QrItemActionClickListener(
                                bottomSheetDialog,
                                fragment,
                                event,
                                4
                            )
                        )
                        // titleText goes to ItemSelectionClickListener action 1, which shares the
                        // item as a one-element list and asks for permission first if it is
                        // missing.
                        titleText.setOnClickListener(
                            ItemSelectionClickListener(
                                bottomSheetDialog,
                                fragment,
                                event,
                                binding,
                                1
                            )
                        )
                    }
                }
                bottomSheetDialog.show()
            }
            else -> with(dialog) {
                dismiss()
                val binding =
                    SummaryBinding.inflate(fragment.layoutInflater)
                val bottomSheetDialog =
                    BottomSheetDialog(parentBinding.typeIcon.context)
                bottomSheetDialog.apply {
                    dismissWithAnimation = true
                    setContentView(binding.root)
                    binding.run {
                        // This branch uses the same layout as the action-0 branch, but only
                        // bottomGroup is made visible, so the user sees the other pair of rows.
                        ViewUtils.show(bottomGroup)
                        // footerView leads to item action 3, the text share coroutine.
                        footerView.setOnClickListener(
                            QrItemActionClickListener(
                                bottomSheetDialog,
                                fragment,
                                event,
                                3
                            )
                        )
                        // valueText goes to ItemSelectionClickListener action 0, which shares the
                        // item's scanned text.
                        valueText.setOnClickListener(
                            ItemSelectionClickListener(
                                bottomSheetDialog,
                                fragment,
                                event,
                                binding,
                                0
                            )
                        )
                    }
                }
                bottomSheetDialog.show()
            }
        }
    }
}
