package updates

import billing.BillingHolder

/**
 * Posted to the main thread after a product-details query (PendingAction.onSkuDetailsResponse):
 * tells the billing service's listeners the prices by product id. [kind] is the merged
 * runnable's index.
 */
class PricesUpdate(
    private val kind: Int,
    private val holder: BillingHolder,
    private val prices: Map<String, String>
) : Runnable {
    override fun run() {
        // Purchase listeners hear first, then subscription listeners. Both get the same map.
        holder.purchaseServiceListeners.forEach { it.onPricesUpdated(prices) }
        holder.subscriptionServiceListeners.forEach { it.onPricesUpdated(prices) }
    }
}
