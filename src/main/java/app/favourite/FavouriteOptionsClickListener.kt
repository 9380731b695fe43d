package app.favourite

import android.view.View
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import app.ui.binding.DetailSheetBinding
import app.ui.binding.SummaryBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.intent.ViewUtils

/**
 * Opens a second sheet for the chosen option; id 0 shows the text group, any other id shows the
 * CSV group.
 */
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
                val mainHistoryDialog = SummaryBinding.inflate(activity.layoutInflater)
                // The new sheet uses the type icon's context, and the first dialog is dismissed
                // before it appears.
                val rightCopyData = BottomSheetDialog(binding.typeIcon.context)
                rightCopyData.setDismissWithAnimation(true)
                rightCopyData.setContentView(mainHistoryDialog.root)
                ViewUtils.show(mainHistoryDialog.gpText)
                // Id 4 falls into the text-export branch of FavouriteClickListener.
                mainHistoryDialog.footerView.setOnClickListener(FavouriteClickListener(rightCopyData, activity, event, 4))
                mainHistoryDialog.valueText.setOnClickListener(
                    FavouriteSheetClickListener( rightCopyData, activity, event, mainHistoryDialog, 1)
                )
                rightCopyData.show()
            }
            else -> {
                dialog.dismiss()
                val mainHistoryDialog = SummaryBinding.inflate(activity.layoutInflater)
                val leftCopyData = BottomSheetDialog(binding.typeIcon.context)
                leftCopyData.setDismissWithAnimation(true)
                leftCopyData.setContentView(mainHistoryDialog.root)
                ViewUtils.show(mainHistoryDialog.gpCsv)

                // Id 3 runs the CSV export in FavouriteClickListener.
                mainHistoryDialog.subtitleText.setOnClickListener(FavouriteClickListener(leftCopyData, activity, event, 3))
                mainHistoryDialog.titleText.setOnClickListener(
                    FavouriteSheetClickListener(leftCopyData, activity, event, mainHistoryDialog, 0)
                )

                leftCopyData.show()
            }
        }
    }
}
