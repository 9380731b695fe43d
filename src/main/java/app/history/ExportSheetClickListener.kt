/*
 * Builds the export sheet for a whole list of history items held in a shared Ref. The current
 * dialog is dismissed, then a SummaryBinding sheet is inflated with the parent sheet's context,
 * wired and shown. Action 0 reveals bottomGroup and any other action reveals topGroup, the reverse
 * of the single-item sheet's layout choice. The same Ref object, not its current list, is handed
 * to every row listener, so each listener reads the list only when its own row is tapped.
 */
package app.history

import android.view.View
import app.ui.binding.DetailSheetBinding
import app.ui.binding.SummaryBinding
import app.intent.ViewUtils
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class ExportSheetClickListener(
    val dialog: BottomSheetDialog,
    val fragment: ScannedHistoryFragment,
    val parentBinding: DetailSheetBinding,
    val qrList: Ref.ObjectRef<List<MyQrModel>?>,
    val action: Int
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
                        ViewUtils.show(bottomGroup)
                        // The three-argument constructor fixes the action at 2, so this row runs
                        // scannedTextShareCoroutine without checking for an empty list.
                        footerView.setOnClickListener(
                            BulkActionClickListener(
                                bottomSheetDialog,
                                fragment,
                                qrList
                            )
                        )
                        // valueText leads to ScannedHistoryActionListener action 1.
                        valueText.setOnClickListener(
                            ScannedHistoryActionListener(
                                bottomSheetDialog,
                                fragment,
                                qrList,
                                binding,
                                1
                            )
                        )
                    }
                }
                bottomSheetDialog.show()
            }
            else -> with(dialog) {
                // Every action other than 0 takes this branch, negative values included.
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
                        // This call uses the primary constructor, whose argument order puts qrList
                        // before fragment. Action 1 skips a null or empty list and otherwise runs
                        // scannedListShareCoroutine on Dispatchers.IO.
                        subtitleText.setOnClickListener(
                            BulkActionClickListener(
                                bottomSheetDialog,
                                qrList,
                                fragment,
                                1
                            )
                        )
                        // titleText leads to ScannedHistoryActionListener action 0.
                        titleText.setOnClickListener(
                            ScannedHistoryActionListener(
                                bottomSheetDialog,
                                fragment,
                                qrList,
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
