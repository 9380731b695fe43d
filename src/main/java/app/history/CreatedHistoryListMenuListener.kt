/*
 * Replaces the list menu sheet with a second sheet of export choices: action 0 builds the text
 * variant and any other value builds the CSV variant. Both variants inflate the same summary
 * layout and hide one of its two groups. They wire the remaining entries to listeners that all
 * share the same list Ref, so each listener acts on whatever the Ref holds when tapped.
 */
package app.history

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.intent.ViewUtils
import app.ui.binding.DetailSheetBinding
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import arr.scanner.qrcodereader.model.MyQrModel
import kotlin.jvm.internal.Ref

class CreatedHistoryListMenuListener(
    private val dialog: BottomSheetDialog,
    private val fragment: CreatedHistoryFragment,
    private val binding: DetailSheetBinding,
    private val qrList: Ref.ObjectRef<Any?>,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                showTextOptions()
            }
            else -> {
                showCsvOptions()
            }
        }
    }

    private fun showTextOptions() {
        dialog.dismiss()
        val sheetBinding = SummaryBinding.inflate(fragment.layoutInflater)
        // The new sheet takes its context from the dismissed sheet's typeIcon view.
        val sheet = BottomSheetDialog(binding.typeIcon.context)
        sheet.setDismissWithAnimation(true)
        sheet.setContentView(sheetBinding.container as NestedScrollView)
        ViewUtils.hide(sheetBinding.bottomGroup as Group)
        (sheetBinding.footerView as TextView).setOnClickListener(CreatedHistoryActionListener(sheet, fragment, qrList))
        // The cast changes only the generic type; the element itself is not checked here.
        sheetBinding.valueText.setOnClickListener(CreatedSheetClickListener(sheet, fragment, qrList as Ref.ObjectRef<List<MyQrModel>?>, sheetBinding, 1))
        sheet.show()
    }

    private fun showCsvOptions() {
        dialog.dismiss()
        val sheetBinding = SummaryBinding.inflate(fragment.layoutInflater)
        val sheet = BottomSheetDialog(binding.typeIcon.context)
        sheet.setDismissWithAnimation(true)
        sheet.setContentView(sheetBinding.container as NestedScrollView)
        ViewUtils.hide(sheetBinding.topGroup as Group)
        // Action 1 selects the CSV export in CreatedHistoryActionListener.
        sheetBinding.subtitleText.setOnClickListener(CreatedHistoryActionListener(sheet, qrList, fragment, 1))
        sheetBinding.titleText.setOnClickListener(CreatedSheetClickListener(sheet, fragment, qrList as Ref.ObjectRef<List<MyQrModel>?>, sheetBinding, 0))
        sheet.show()
    }
}
