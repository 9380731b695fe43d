package app.scanresult

import androidx.lifecycle.Observer
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

/**
 * Hands each product answer to the card handler (ScanResultActions kind 2). The repository is
 * shared, so a product left from an earlier scan is skipped when the screen starts observing.
 */
class ProductCardObserver(private val activity: ScanResultActivity, private var skipFirst: Boolean) :
    Observer<ProductDetails?> {
    override fun onChanged(value: ProductDetails?) {
        // Only the first delivery is skipped, even when it is a fresh answer. With skipFirst
        // false, every value is passed on.
        if (skipFirst) {
            skipFirst = false
            return
        }
        // A null value is passed on as well, so the handler must accept it.
        ScanResultActions(activity, 2).invoke(value)
    }
}
