/*
 * Replaces the current sheet with a new summary bottom sheet and wires its buttons to export
 * actions on the same shared list. Code 0 shows the bottom group: its footer shares the scanned
 * data as a file (action 3), and its value text saves that data as text. Any other code shows the
 * top group: its subtitle runs the history export (action 2), and its title starts the CSV export.
 * The listeners receive the new dialog, so they dismiss the new sheet rather than the original.
 */
package app.history

import android.view.View
import app.intent.ViewUtils
import app.ui.binding.DetailSheetBinding
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class QrListMenuClick(
    private val action: Int,
    private val qrList: Ref.ObjectRef<List<MyQrModel>?>,
    private val sheetBinding: DetailSheetBinding,
    private val dialog: BottomSheetDialog,
    private val fragment: HistoryFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
                // The local dialog below shadows the field, so the one dismissed above is the
                // original sheet and the one shown at the end is new.
                val resultDialogBinding = SummaryBinding.inflate(fragment.layoutInflater)
                // The new sheet is built with the context of the detail sheet's type icon view.
                val dialog = BottomSheetDialog(sheetBinding.typeIcon.context)
                dialog.dismissWithAnimation = true
                dialog.setContentView(resultDialogBinding.root)
                ViewUtils.show(resultDialogBinding.bottomGroup)
                resultDialogBinding.footerView.setOnClickListener(
                    QrListActionClick(
                        action = 3, qrList, dialog, fragment
                    )
                )
                resultDialogBinding.valueText.setOnClickListener(
                    QrListSubMenuClick(
                        action = 1, qrList, resultDialogBinding, dialog, fragment
                    )
                )
                dialog.show()

            }

            else -> {
                dialog.dismiss()
                val resultDialogBinding = SummaryBinding.inflate(fragment.layoutInflater)
                val dialog = BottomSheetDialog(sheetBinding.typeIcon.context)
                dialog.dismissWithAnimation = true
                dialog.setContentView(resultDialogBinding.root)
                ViewUtils.show(resultDialogBinding.topGroup)
                resultDialogBinding.subtitleText.setOnClickListener(
                    QrListActionClick(
                        action = 2, qrList, dialog, fragment
                    )
                )
                resultDialogBinding.titleText.setOnClickListener(
                    QrListSubMenuClick(
                        action = 0, qrList, resultDialogBinding, dialog, fragment
                    )
                )
                dialog.show()
            }
        }
    }
}
