package billingservice

import billing.BillingHolder
import billing.PurchaseInfo

/**
 * Posted to the main thread once a purchase went through (a consumed product's, in
 * PendingAction.onConsumeFinished): tells the billing service's listeners the product is owned.
 * [isRestore] marks an owned product found again on a new connection rather than just bought;
 * [kind] is the merged runnable's index (1: product owned).
 */
class PurchaseInfoUpdate(
    private val holder: BillingHolder,
    private val purchaseInfo: PurchaseInfo,
    private val isRestore: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
        // A restored product and a new one trigger the same call.
        holder.productOwned(purchaseInfo)
    }
}
