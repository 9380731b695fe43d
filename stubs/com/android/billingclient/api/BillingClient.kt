// Stand-in for Google Play Billing (com.android.billingclient:billing, SkuDetails API), which no
// Maven registry serves. It connects at once, answers product-detail queries from the store
// listing below for the ids asked, and answers every purchase flow unpaid (USER_CANCELED). A
// purchase exists only when a test calls [BillingClient.setPurchase]; the connected clients'
// listeners then hear of it as Play would report a completed purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Bundle
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener, val context: Context) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_DISCONNECTED = -1
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases = false
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = apply { pendingPurchases = true }
        /**
         * Builds even without enablePendingPurchases(); Play Billing 4 throws
         * IllegalArgumentException when it was not called.
         */
        fun build() = BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."), context)
            .also { it.supportsPendingPurchases = pendingPurchases }
    }

    private val main = Handler(Looper.getMainLooper())
    private var connected = false

    val isReady: Boolean get() = connected

    fun startConnection(stateListener: BillingClientStateListener) {
        connected = true
        clients += this
        main.post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    fun endConnection() {
        connected = false
        clients -= this
    }

    /** Details of the asked ids that the listing holds under the asked type; others are left out. */
    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        if (!connected) {
            main.post { responseListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null) }
            return
        }
        val found = params.skusList.mapNotNull { id ->
            storeListing[id]?.takeIf { it.first == params.skuType }?.let { (type, price) ->
                SkuDetails(JSONObject().put("productId", id).put("type", type).put("price", price).toString())
            }
        }
        main.post { responseListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK, ""), found) }
    }

    /** No payment can be made here: the flow ends as if the buyer backed out. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")
        main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "unpaid: " + params.skuDetails.sku), null) }
        return BillingResult(BillingResponseCode.OK, "")
    }

    // BillingClientImpl's internals, as the purchase flow that R8 merged into the app
    // (app.billing.DispatchLambda) reads them. The stand-in Play service is a current one: once
    // connected it supports every feature level the flow asks about.
    val handler: Handler get() = main
    val libraryVersion = "4.0.0"
    val logger = BillingEventLogger()
    var supportsPendingPurchases = false
        private set
    val alternativeBillingEnabled = false
    val supportsSubscriptions: Boolean get() = connected
    val supportsExtraParams: Boolean get() = connected
    val supportsMultiItem: Boolean get() = connected
    val supportsProductDetails: Boolean get() = connected
    val supportsOfferTokens: Boolean get() = connected
    val supportsPackageNameExtra: Boolean get() = connected

    /** Tells the purchases listener how a purchase flow ended, on the main thread. */
    fun notifyPurchaseResult(result: BillingResult) {
        main.post { listener.onPurchasesUpdated(result, null) }
    }

    /**
     * Runs a service request off the main thread; a request still running after [timeoutMs] is
     * cancelled and [onTimeout] runs on [handler].
     */
    fun submitTask(task: Callable<*>, timeoutMs: Long, onTimeout: Runnable?, handler: Handler): Future<*> {
        val future = worker.submit(task)
        handler.postDelayed({
            if (!future.isDone && !future.isCancelled) {
                future.cancel(true)
                onTimeout?.run()
            }
        }, (timeoutMs * 0.95).toLong())
        return future
    }

    /**
     * The Play service's buy-intent answer for [sku] of [type]: no payment can be made here, so a
     * listed product's flow ends as if the buyer backed out (USER_CANCELED), and a product the
     * listing lacks under that type is unavailable (ITEM_UNAVAILABLE).
     */
    fun getBuyIntent(sku: String, type: String): Bundle {
        val bundle = Bundle()
        if (storeListing[sku]?.first == type) {
            bundle.putInt("RESPONSE_CODE", BillingResponseCode.USER_CANCELED)
            bundle.putString("DEBUG_MESSAGE", "unpaid: $sku")
        } else {
            bundle.putInt("RESPONSE_CODE", 4)
            bundle.putString("DEBUG_MESSAGE", "Item is not available for purchase: $type $sku")
        }
        return bundle
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** The store listing: product id to (type, price), as set up in the Play Console. */
        private val storeListing = mapOf(
            "monthly_sub" to (SkuType.SUBS to "$2.99"),
            "yearly_sub" to (SkuType.SUBS to "$19.99"),
            "remove_ads" to (SkuType.INAPP to "$9.00")
        )

        private val clients = mutableListOf<BillingClient>()

        /** Test hook: a completed purchase of [productId], reported to every connected client. */
        @JvmStatic
        fun setPurchase(productId: String) {
            val purchase = Purchase(
                JSONObject().put("productId", productId).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseToken", "token-$productId-${System.nanoTime()}").toString(), ""
            )
            clients.toList().forEach { client ->
                client.main.post { client.listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), listOf(purchase)) }
            }
        }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        var responseCode = 0
        var debugMessage = ""
        fun build() = BillingResult(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** BillingClientImpl's event logger: writes each billing event to the log. */
class BillingEventLogger {
    fun log(event: Any) {
        android.util.Log.d("BillingClient", event.toString())
    }
}

class SkuDetails(originalJson: String) {
    @JvmField val b = JSONObject(originalJson)
    val sku: String get() = b.optString("productId")
    val type: String get() = b.optString("type")
    val price: String get() = b.optString("price")
    /** getType as R8 named it in the merged purchase flow. */
    fun a(): String = type
}

class Purchase(val originalJson: String, val signature: String) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    private val json = JSONObject(originalJson)
    val skus: ArrayList<String> get() = arrayListOf(json.optString("productId"))
    val purchaseToken: String get() = json.optString("purchaseToken")
    /**
     * Gives the raw JSON value, 0 when absent. Play Billing maps a raw 4 to PENDING and any other
     * value to PURCHASED.
     */
    val purchaseState: Int get() = json.optInt("purchaseState")
}

class SkuDetailsParams private constructor(val skuType: String, val skusList: List<String>) {
    class Builder internal constructor() {
        private var type = ""
        private var skus = emptyList<String>()
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        /**
         * Builds with the type or the list unset. Play Billing throws IllegalArgumentException for
         * either.
         */
        fun build() = SkuDetailsParams(type, skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, details: List<SkuDetails>?)
}
