// Stand-ins for Play Billing internals that R8 merged into the app's purchase flow
// (app.billing.DispatchLambda): the billing result under its merged name, the canned results
// BillingClientImpl reports (zzbc in the library; codes and messages as the library has them),
// the launch parameters (BillingFlowParams' fields), and the two buy-intent requests, which ask
// the stand-in Play service (BillingClient.getBuyIntent) for the product's buy intent.
package app.playbilling

import android.os.Bundle
import app.subscription.SubscriptionUpdate
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import java.util.concurrent.Callable

typealias PurchaseResult = BillingResult

object PurchaseResults {
    @JvmField val OK = BillingResult(0, "")
    @JvmField val SERVICE_DISCONNECTED = BillingResult(-1, "Service connection is disconnected.")
    @JvmField val SERVICE_TIMEOUT = BillingResult(-3, "Timeout communicating with service.")
    @JvmField val SUBSCRIPTIONS_NOT_SUPPORTED = BillingResult(-2, "Client does not support subscriptions.")
    @JvmField val EXTRA_PARAMS_NOT_SUPPORTED = BillingResult(-2, "Client does not support extra params.")
    @JvmField val MULTI_ITEM_NOT_SUPPORTED = BillingResult(-2, "Client does not support multi-item purchases.")
    @JvmField val PRODUCT_DETAILS_NOT_SUPPORTED = BillingResult(-2, "Client does not support ProductDetails.")
    @JvmField val OFFER_TOKEN_NOT_SUPPORTED = BillingResult(-2, "Client does not support offer_id_token.")
}

class PurchaseFlowParams {
    var hasSkuPackageName = false
    var accountId: String? = null
    var profileId: String? = null
    var subscriptionUpdate = SubscriptionUpdate()
    var skuDetailsList: ArrayList<SkuDetails?> = ArrayList()
    var offerPersonalized = false
    var productDetailsParams: List<Any?> = emptyList()
}

/** The basic buy-intent request: product id and type only. */
class BuyIntentTask(private val client: BillingClient, private val sku: String, private val type: String, private val apiVersion: Int) :
    Callable<Bundle> {
    override fun call(): Bundle = client.getBuyIntent(sku, type)
}

/** The buy-intent request with extra parameters ([extras]); the stand-in service reads the product only. */
class ExtraParamsBuyIntentTask(
    private val client: BillingClient,
    private val apiVersion: Int,
    private val sku: String,
    private val type: String,
    private val params: PurchaseFlowParams,
    private val extras: Bundle
) : Callable<Bundle> {
    override fun call(): Bundle = client.getBuyIntent(sku, type)
}
