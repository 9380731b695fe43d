/*
 * Construction connects to Play billing at once. Only a successful setup queries the product and
 * subscription details, which fill skuDetailsMap for isSkuReady and launchBillingFlow. Completed
 * purchases arrive in onPurchasesUpdated, are kept in purchases and are routed by productOwned.
 * Listeners must already be in the lists when the details answer, because each query sends prices
 * only once.
 */
package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import listeners.PurchaseServiceListener
import listeners.SubscriptionServiceListener

/**
 * The Google Play billing service: connects, asks the details of the one-time products and of
 * the subscriptions, tells the listeners their prices, launches purchase flows for products whose
 * details arrived, and tells the listeners of completed purchases (one-time products to
 * [purchaseServiceListeners], subscriptions to [subscriptionServiceListeners]).
 */
class BillingHolder(
    context: Context,
    private val nonConsumables: List<String>,
    private val subscriptions: List<String>
) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Callers add listeners to these lists directly, and each price or purchase callback goes to
     * whoever is listed at that moment.
     */
    val purchaseServiceListeners = mutableListOf<PurchaseServiceListener>()
    val subscriptionServiceListeners = mutableListOf<SubscriptionServiceListener>()
    /**
     * Grows by every purchased entry reported during this session and is never cleared.
     */
    val purchases = mutableListOf<Purchase>()
    val skuDetails = mutableListOf<SkuDetails>()
    /**
     * Keyed by product id. A missing or null entry means the details have not arrived, which
     * isSkuReady and launchBillingFlow both test.
     */
    val skuDetailsMap: MutableMap<String, SkuDetails?> = mutableMapOf()

    val mBillingClient: BillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    init {
        // The fields are initialised before this block, so the lists and the client exist before
        // any callback. Setup finishes later, in onBillingSetupFinished.
        mBillingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            log("setup failed: ${result.debugMessage}")
            return
        }
        query(nonConsumables, BillingClient.SkuType.INAPP) { prices -> purchaseServiceListeners.forEach { it.onPricesUpdated(prices) } }
        query(subscriptions, BillingClient.SkuType.SUBS) { prices -> subscriptionServiceListeners.forEach { it.onPricesUpdated(prices) } }
    }

    override fun onBillingServiceDisconnected() = log("service disconnected")

    private fun query(ids: List<String>, type: String, onPrices: (Map<String, String>) -> Unit) {
        // An empty id list sends no request, so those listeners never get a price call.
        if (ids.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setSkusList(ids).setType(type).build()
        mBillingClient.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                details.forEach { skuDetailsMap[it.sku] = it }
                skuDetails.addAll(details)
                // Listeners get a map from product id to its formatted price string, covering only
                // the ids that Play returned.
                onPrices(details.associate { it.sku to it.price })
            } else {
                log("details of $ids not available: ${result.debugMessage}")
            }
        }
    }

    /** A product can be bought once the service is connected and its details have arrived. */
    fun isSkuReady(sku: String) = mBillingClient.isReady && skuDetailsMap[sku] != null

    fun launchBillingFlow(activity: Activity, sku: String, type: String) {
        // Both the id and its type must match. A subscription id asked for as INAPP launches
        // nothing and only logs, because log returns Unit and that ends the method.
        val details = skuDetailsMap[sku]?.takeIf { it.type == type } ?: return log("no details of $type $sku")
        val result = mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) log("purchase flow of $sku failed: ${result.debugMessage}")
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            log("no purchase (code ${result.responseCode}): ${result.debugMessage}")
            return
        }
        // Only PURCHASED entries are passed on. Pending ones are skipped, and a cancelled flow
        // ends in the log branch.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            this.purchases.add(purchase)
            productOwned(toPurchaseInfo(purchase))
        }
    }

    /** Tells the listeners of the product's kind (subscription or one-time) that it is owned. */
    fun productOwned(info: PurchaseInfo) {
        // Any id not in subscriptions, including one that is in neither list, is reported as a
        // one-time product.
        if (info.sku in subscriptions) subscriptionServiceListeners.forEach { it.onProductPurchased(info) }
        else purchaseServiceListeners.forEach { it.onProductPurchased(info) }
    }

    /**
     * Only the purchase's first product id is kept.
     */
    fun toPurchaseInfo(purchase: Purchase) = PurchaseInfo(purchase.skus.first(), purchase.purchaseToken)

    fun log(message: String) {
        Log.d("GoogleBillingService", message)
    }
}
