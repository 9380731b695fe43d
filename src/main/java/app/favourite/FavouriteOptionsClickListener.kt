/*
 * Swaps the row's detail sheet for a second summary sheet that offers export options. When id is
 * 0, the sheet shows the text group: footerView exports the scanned text at once, and valueText
 * runs the permission-checked text export. Any other id shows the CSV group, which offers the same
 * two routes for CSV. The new sheet, not the dismissed one, is passed to the child listeners, so
 * they close the sheet the user actually sees.
 */
package app.favourite

import android.view.View
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import app.ui.binding.DetailSheetBinding
import app.ui.binding.SummaryBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.intent.ViewUtils

class FavouriteOptionsClickListener(
    val dialog: BottomSheetDialog,
    val activity: FavouriteActivity,
    val binding: DetailSheetBinding,
    val event: Any,
    val id: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                dialog.dismiss()
                // A new binding and sheet are built on every click. No sheet is reused between
                // clicks.
                val sheetBinding = SummaryBinding.inflate(activity.layoutInflater)
                // The new sheet uses the type icon's context, and the first dialog is dismissed
                // before it appears.
                val sheet = BottomSheetDialog(binding.typeIcon.context)
                sheet.setDismissWithAnimation(true)
                sheet.setContentView(sheetBinding.root)
                ViewUtils.show(sheetBinding.gpText)
                // Id 4 matches none of FavouriteClickListener's numbered cases, so it falls
                // through to the plain text-file export.
                sheetBinding.footerView.setOnClickListener(FavouriteClickListener(sheet, activity, event, 4))
                sheetBinding.valueText.setOnClickListener(
                    FavouriteSheetClickListener( sheet, activity, event, sheetBinding, 1)
                )
                sheet.show()
            }
            else -> {
                dialog.dismiss()
                val sheetBinding = SummaryBinding.inflate(activity.layoutInflater)
                val sheet = BottomSheetDialog(binding.typeIcon.context)
                sheet.setDismissWithAnimation(true)
                sheet.setContentView(sheetBinding.root)
                ViewUtils.show(sheetBinding.gpCsv)

                // Id 3 is FavouriteClickListener's CSV branch, which writes the file straight
                // away.
                sheetBinding.subtitleText.setOnClickListener(FavouriteClickListener(sheet, activity, event, 3))
                sheetBinding.titleText.setOnClickListener(
                    FavouriteSheetClickListener(sheet, activity, event, sheetBinding, 0)
                )

                sheet.show()
            }
        }
    }
}
