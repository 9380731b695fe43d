package listeners

import arr.scanner.qrcodereader.ui.premium.PremiumActivity
import arr.scanner.qrcodereader.ui.premium.PremiumActivity.Companion.updatePrices
import billing.PurchaseInfo

/**
 * Hears the billing service about the subscription products. Kind 1 is the premium screen: prices go to
 * its plan texts, a completed purchase to its purchase handling.
 */
class SubscriptionServiceListener(private val activity: PremiumActivity, private val kind: Int) {
    /**
     * Kinds other than 1 drop both prices and purchases.
     */
    fun onPricesUpdated(prices: Map<String, String>) {
        if (kind == 1) activity.updatePrices(prices)
    }

    fun onProductPurchased(purchaseInfo: PurchaseInfo) {
        // The activity is handed in again as the first argument of handlePurchase.
        if (kind == 1) activity.handlePurchase(activity, purchaseInfo)
    }
}
