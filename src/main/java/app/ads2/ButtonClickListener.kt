package app.ads2

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.clipboard.ClipboardHelper
import app.intent.IntentHelper
import app.ui.binding.ActivityAdBinding
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.createdBarcode.CreatedBarcodeActivity

/**
 * The created-code screen's buttons, by [index]: 0 home, 1 favourite, 2 copy, 3 share, 4 scan
 * again, 5 search the web for the text. Every action but home and scan again needs the shown row
 * (the activity's qrModel), and does nothing until it has arrived.
 */
class ButtonClickListener(private val activity: CreatedBarcodeActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // Home and scan again both return to the main screen, whose first page is the scanner.
            0, 4 -> {
                // With CLEAR_TOP and SINGLE_TOP, a running main screen is reused and the screens
                // above it are removed, instead of a new one being stacked.
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                activity.finish()
            }
            1 -> {
                val model = activity.qrModel ?: return
                // Stamped only when added, as the other favourite toggles do, so the favourites
                // list follows the time an entry was last added.
                if (model.isFav == 1) {
                    model.isFav = 0
                    Toast.makeText(activity, R.string.removed_from_favourite, Toast.LENGTH_SHORT).show()
                } else {
                    model.isFav = 1
                    model.dateFavSorting = System.currentTimeMillis()
                    Toast.makeText(activity, R.string.added_to_favourite, Toast.LENGTH_SHORT).show()
                }
                // The model is changed in place before it is saved, so the saved row and the icon
                // below both read the new state.
                activity.viewModel.toggleFavorite(model)
                (activity.binding as ActivityAdBinding).ivFavorite.setImageResource(
                    if (model.isFav == 1) R.drawable.ic_like_selected else R.drawable.ic_like_unselected
                )
            }
            // Copy, share and search use the raw scanned text, not the display text shown on
            // screen.
            2 -> activity.qrModel?.let { ClipboardHelper.copyText(activity, it.scannedData) }
            3 -> activity.qrModel?.let { IntentHelper.shareText(activity, it.scannedData) }
            5 -> activity.qrModel?.let { IntentHelper.searchWeb(activity, it.scannedData) }
        }
    }
}
