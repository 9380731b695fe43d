package app.ads2

import app.ui.binding.ActivityAdBinding
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.createdBarcode.CreatedBarcodeActivity

/**
 * Posted on a screen's views once they are laid out; kind 1 shows the created-code screen's row
 * (its text and favourite state), or nothing while the row has not arrived yet.
 */
class BarcodeScreenRunnable(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = owner as CreatedBarcodeActivity
                val model = activity.qrModel ?: return
                val binding = activity.binding as ActivityAdBinding
                // The display text is preferred, and the raw scanned text is used when showData is
                // null.
                binding.buttonInc.tvContent.text = model.showData ?: model.scannedData
                // Only isFav == 1 counts as a favourite; any other value draws the unselected
                // icon.
                binding.ivFavorite.setImageResource(
                    if (model.isFav == 1) R.drawable.ic_like_selected else R.drawable.ic_like_unselected
                )
            }
        }
    }
}
