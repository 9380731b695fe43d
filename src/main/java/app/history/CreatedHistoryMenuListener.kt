/*
 * Replaces the item menu sheet with an export sheet for one created code. The mapping is the
 * reverse of the list menu: 0 builds the CSV variant and any other value builds the text variant.
 * Each variant hides one group of the summary layout. It wires its remaining entries to
 * HistoryItemActionListener and CreatedEventClickListener, both given the same event.
 */
package app.history

import events.ClickedMore
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.intent.ViewUtils
import app.ui.binding.DetailSheetBinding
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class CreatedHistoryMenuListener(
    private val dialog: BottomSheetDialog,
    private val fragment: CreatedHistoryFragment,
    private val binding: DetailSheetBinding,
    private val event: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                showCsvOptions()
            }
            else -> {
                showTextOptions()
            }
        }
    }

    private fun showCsvOptions() {
        dialog.dismiss()
        val sheetBinding = SummaryBinding.inflate(fragment.layoutInflater)
        // Context comes from the dismissed sheet's typeIcon view.
        val sheet = BottomSheetDialog(binding.typeIcon.context)
        sheet.setDismissWithAnimation(true)
        sheet.setContentView(sheetBinding.container as NestedScrollView)
        ViewUtils.hide(sheetBinding.topGroup as Group)
        // Action 4 reaches the else branch of HistoryItemActionListener, which exports the item as
        // CSV.
        sheetBinding.subtitleText.setOnClickListener(HistoryItemActionListener(sheet, fragment, event, 4))
        // The cast throws ClassCastException while the sheet is being built if event is not a
        // ClickedMore.
        sheetBinding.titleText.setOnClickListener(CreatedEventClickListener(sheet, fragment, event as ClickedMore, sheetBinding, 1))
        sheet.show()
    }

    private fun showTextOptions() {
        dialog.dismiss()
        val sheetBinding = SummaryBinding.inflate(fragment.layoutInflater)
        val sheet = BottomSheetDialog(binding.typeIcon.context)
        sheet.setDismissWithAnimation(true)
        sheet.setContentView(sheetBinding.container as NestedScrollView)
        ViewUtils.hide(sheetBinding.bottomGroup as Group)
        (sheetBinding.footerView as TextView).setOnClickListener(HistoryItemActionListener(sheet, fragment, event, 3))
        sheetBinding.valueText.setOnClickListener(CreatedEventClickListener(sheet, fragment, event as ClickedMore, sheetBinding, 0))
        sheet.show()
    }
}
