/*
 * Implements one function object whose behaviour is fixed by the integer kind given at
 * construction, while target and extra hold the values each kind needs and are cast only when
 * used, so a kind paired with the wrong argument types fails with ClassCastException. invoke sends
 * kind 0 to settling the object reached through target from a throwable or a finished Deferred,
 * kinds 1 and 2 to runOnDatabase, kinds 4 to 6 to onAdTypeLoaded and kind 9 to launchBillingFlow.
 * The other kinds set an action bar subtitle, forward a radio button to a listener, pass an ad
 * type to a callback, or call e() under a lock. launchBillingFlow checks the chosen SkuDetails,
 * builds purchase parameters, tests the billing client's capability flags, then submits a
 * buy-intent task and waits up to 5000 ms before starting ProxyBillingActivity. After the argument
 * checks, each rejection logs an event, reports it through notifyPurchaseResult and returns.
 */
package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.RadioButton
import android.widget.Toast
import androidx.concurrent.futures.k_2
import androidx.datastore.preferences.protobuf.V_2
import app.ads.AdConfigManager
import app.ads2.AdTypeHolder
import app.database.AppDatabase
import app.logging.BillingLogger
import app.playbilling.BuyIntentTask
import app.playbilling.ExtraParamsBuyIntentTask
import app.playbilling.PurchaseFlowParams
import app.playbilling.PurchaseResult
import app.playbilling.PurchaseResults
import billing.BillingHolder
import app.sqlite.QueryHolder
import app.subscription.SubscriptionUpdate
import app.ui.binding.BelleTiaBinding
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import arr.scanner.qrcodereader.ui.create.BelleTiaFragment
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.l_2
import com.creageek.segmentedbutton.SegmentedButton
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import com.hm.admanagerx.AdConfig
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

// One callback class shared by several call sites: kind selects the behaviour,
// target and extra hold the values captured by the call site.
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : (Any?) -> Any? {

    /**
     * For kind 1 the SQL text comes from target and its bind arguments from extra, both passed to
     * db.execute, and that branch always returns null.
     */
    @Suppress("UNCHECKED_CAST")
    fun runOnDatabase(db: AppDatabase): Any? {
        when (kind) {
            1 -> {
                // An extra that is not an array throws ClassCastException here, before execute
                // runs.
                val args = extra as Array<Any?>
                db.execute(target as String, args)
                return null
            }
            else -> {
                target as QueryHolder
                db.query(null)
                throw NullPointerException()
            }
        }
    }

    /**
     * Kind 4 shows a toast naming the saved image. Kind 5 and every other kind read extra as an
     * AdConfig and, only when its adType equals "native", store it and restart a countdown on the
     * activity or fragment in target. The adType argument only appears in the log line, and the
     * decision rests on the config's own adType.
     */
    fun onAdTypeLoaded(adType: String) {
        when (kind) {
            4 -> {
                val qrFragment = target as BelleTiaFragment
                // Each ?: return ends the branch without a toast when the binding, its root view
                // or the context is null.
                val bd = qrFragment.binding as BelleTiaBinding? ?: return
                val root = bd.root ?: return
                val context = root.context ?: return
                // With extra "scan_12" the text is "scan_12.jpg " followed by the saved_in string
                // and a period, and a null extra gives "null.jpg".
                Toast.makeText(
                    context,
                    "${extra as String?}.jpg ${qrFragment.getString(R.string.saved_in)}.",
                    Toast.LENGTH_LONG
                ).show()
            }
            5 -> {
                val act = target as ScanResultActivity
                // adLoadAllowed is set before the adType test, so it becomes true even when the
                // config is not native.
                act.adLoadAllowed = true
                Log.e("TAG", "loadNativeAdScanResult: adtype $adType ")
                val config = extra as AdConfig
                if (config.adType == "native") {
                    act.bannerKey = config.adType
                    act.shouldRestartTimer = true
                    // An empty lambda is passed as the timer's callback, so nothing extra runs
                    // when it fires.
                    act.startCountDownTimer(config.adType) {}
                }
            }
            else -> {
                // This branch serves kind 6 from invoke and any other kind that reaches
                // onAdTypeLoaded.
                val f = target as ScanResultFragment
                f.shouldLoadNativeAd = true
                Log.e("TAG", "loadNativeAdScanResult: adtype $adType ")
                val config = extra as AdConfig
                if (config.adType == "native") {
                    f.timerLabel = config.adType
                    f.shouldRestartTimer = true
                    f.startCountDownTimer(config.adType)
                }
            }
        }
    }

    /**
     * The OptIn is needed for Deferred.getCompleted in kind 0. Most kinds return Unit, while kinds
     * 1 and 2 return what runOnDatabase returns.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 settles the object at target.b.c with the outcome passed in p1. In every case
            // d is set to true first, and a, b and c are cleared only when the cancel,
            // setException or set call returns true.
            0 -> {
                val error = p1 as Throwable?
                if (error != null) {
                    // A CancellationException is routed to cancel(true) instead of being stored
                    // through setException.
                    if (error is CancellationException) {
                        val completer = target as k_2
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.c.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        val completer = target as k_2
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.c.setException(error)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    val completer = target as k_2
                    // getCompleted is reached only when p1 is null, and it throws
                    // IllegalStateException if the Deferred has not yet completed.
                    val completed = (extra as Deferred<*>).getCompleted()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.c.set(completed)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
                Unit
            }
            // Kinds 1 and 2 share runOnDatabase, which branches on kind again, so p1 must be an
            // AppDatabase for both.
            1 -> runOnDatabase(p1 as AppDatabase)
            2 -> runOnDatabase(p1 as AppDatabase)
            // Kind 3 writes the list size and the suffix: 12 barcodes and extra "items" give "12
            // items", and a null list gives "null items". Nothing changes when the activity has no
            // action bar.
            3 -> {
                val activity = target as BatchBarcodesActivity
                val actionBar = activity.supportActionBar
                if (actionBar != null) {
                    val size = activity.barcodeList?.size
                    val suffix = extra as String?
                    actionBar.subtitle = "$size $suffix"
                }
                Unit
            }
            // Kinds 4, 5 and 6 share onAdTypeLoaded, which picks its branch from kind, so p1 must
            // be a String in each case.
            4 -> {
                onAdTypeLoaded(p1 as String)
                Unit
            }
            5 -> {
                onAdTypeLoaded(p1 as String)
                Unit
            }
            6 -> {
                onAdTypeLoaded(p1 as String)
                Unit
            }
            // Kind 7 adapts a one-argument callback to a two-argument listener by supplying the
            // SegmentedButton held in target.
            7 -> {
                val button = p1 as RadioButton
                val listener = extra as (SegmentedButton, RadioButton) -> Unit
                listener.invoke(target as SegmentedButton, button)
                Unit
            }
            // Kind 8 is a no-op when target is null. Otherwise the callback gets the adType read
            // from the AdConfigManager at call time, not at construction.
            8 -> {
                val callback = target as ((String) -> Unit)?
                callback?.invoke((extra as AdConfigManager).adConfig.adType)
                Unit
            }
            // Kind 9 expects target to be a BillingHolder and extra the Activity that launches the
            // flow. A null p1 skips the purchase and still returns Unit.
            9 -> {
                val details = p1 as SkuDetails?
                if (details != null) {
                    launchBillingFlow(details)
                }
                Unit
            }
            else -> {
                val holder = target as AdTypeHolder
                val request = extra as l_2
                synchronized(holder) {
                    request.e()
                }
                Unit
            }
        }
    }

    /**
     * The single details object is wrapped in a list so the list checks apply, and with one
     * element the type and package loops are skipped. The parameters carry no account, profile,
     * old purchase or personalization. The request is rejected if the client is not ready or lacks
     * a needed capability; otherwise the buy-intent extras are built, the task is submitted and
     * ProxyBillingActivity is started. Only the argument checks throw.
     */
    private fun launchBillingFlow(details: SkuDetails) {
        val list = ArrayList<SkuDetails?>()
        list.add(details)
        val hasDetails = !list.isEmpty()
        if (!hasDetails) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (!hasDetails) {
            throw NullPointerException()
        }
        // Null entries are rejected before any member of an entry is read.
        if (list.contains(null)) {
            throw IllegalArgumentException("SKU cannot be null.")
        }
        // With two or more SKUs, each one must match the first's a() value and packageName unless
        // either side is "play_pass_subs". For example, "subs" with "subs" passes, but "subs" with
        // "inapp" throws.
        if (list.size > 1) {
            val first = list[0] as SkuDetails
            val firstType = first.a()
            for (i in 0 until list.size) {
                val other = list[i] as SkuDetails
                if (firstType != "play_pass_subs" && other.a() != "play_pass_subs" && firstType != other.a()) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val firstPackage = first.b.optString("packageName")
            for (i in 0 until list.size) {
                val other = list[i] as SkuDetails
                if (firstType != "play_pass_subs" && other.a() != "play_pass_subs" &&
                    firstPackage != other.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        val params = PurchaseFlowParams()
        // This is true when the first SKU's JSON has a non-empty packageName, and it then brings
        // the extra-params capability check below into play.
        params.hasSkuPackageName = hasDetails && !(list[0] as SkuDetails).b.optString("packageName").isEmpty()
        params.accountId = null
        params.profileId = null
        val hasOldSku = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
        val hasExternalTransaction = !TextUtils.isEmpty(null)
        if (hasOldSku != 0 && hasExternalTransaction) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        // No old token, no external id and both modes at 0 mean no subscription replacement, and
        // zero modes keep "prorationMode" out of the bundle.
        val update = SubscriptionUpdate()
        update.oldPurchaseToken = null
        update.prorationMode = 0
        update.replacementMode = 0
        update.externalTransactionId = null
        params.subscriptionUpdate = update
        params.skuDetailsList = ArrayList(list)
        params.offerPersonalized = false
        params.productDetailsParams = zzu.zzk()

        // Every later check reads capability flags and the handler from this client.
        val c = (target as BillingHolder).mBillingClient
        val billingActivity = extra as Activity
        // A client that is not ready reports SERVICE_DISCONNECTED without submitting any task.
        if (!c.isReady) {
            val result = PurchaseResults.SERVICE_DISCONNECTED
            c.logger.log(BillingLogger.buildEvent(2, 2, result))
            c.notifyPurchaseResult(result)
            return
        }
        val s = ArrayList<SkuDetails>()
        s.addAll(params.skuDetailsList.filterNotNull())
        val extraParams = params.productDetailsParams
        val i = zzz.zza(s, null) as SkuDetails
        V_2.t(zzz.zza(extraParams, null))
        // str and name are the first SKU's productId and a() value, and both task types use them
        // to identify the item.
        val str = i.b.optString("productId")
        val name = i.a()
        // A "subs" item on a client without subscription support ends here with
        // SUBSCRIPTIONS_NOT_SUPPORTED.
        if (name == "subs" && !c.supportsSubscriptions) {
            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
            val result = PurchaseResults.SUBSCRIPTIONS_NOT_SUPPORTED
            c.logger.log(BillingLogger.buildEvent(9, 2, result))
            c.notifyPurchaseResult(result)
            return
        }
        val w = params.subscriptionUpdate
        // Any non-default option, including a SKU packageName, needs supportsExtraParams. The
        // checks run in this order and only the first failing one reports.
        if ((params.accountId != null || params.profileId != null || w.externalTransactionId != null ||
                w.prorationMode != 0 || w.replacementMode != 0 || params.hasSkuPackageName || params.offerPersonalized) &&
            !c.supportsExtraParams
        ) {
            zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
            val result = PurchaseResults.EXTRA_PARAMS_NOT_SUPPORTED
            c.logger.log(BillingLogger.buildEvent(18, 2, result))
            c.notifyPurchaseResult(result)
        } else if (s.size > 1 && !c.supportsMultiItem) {
            zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
            val result = PurchaseResults.MULTI_ITEM_NOT_SUPPORTED
            c.logger.log(BillingLogger.buildEvent(19, 2, result))
            c.notifyPurchaseResult(result)
        } else if (!extraParams.isEmpty() && !c.supportsProductDetails) {
            zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
            val result = PurchaseResults.PRODUCT_DETAILS_NOT_SUPPORTED
            c.logger.log(BillingLogger.buildEvent(20, 2, result))
            c.notifyPurchaseResult(result)
        } else {
            val handler = c.handler
            val future: Future<*>
            // Clients with extra-params support get an options bundle and a chosen API version,
            // and the rest fall back to BuyIntentTask with only the product id and type.
            if (c.supportsExtraParams) {
                val pendingPurchases = c.supportsPendingPurchases
                val alternativeBilling = c.alternativeBillingEnabled
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", c.libraryVersion)
                val updateParams = params.subscriptionUpdate
                // replacementMode takes precedence over prorationMode under the same
                // "prorationMode" key, and when both are 0 neither is written.
                if (updateParams.replacementMode != 0) {
                    bundle.putInt("prorationMode", updateParams.replacementMode)
                } else if (updateParams.prorationMode != 0) {
                    bundle.putInt("prorationMode", updateParams.prorationMode)
                }
                if (!TextUtils.isEmpty(params.accountId)) {
                    bundle.putString("accountId", params.accountId)
                }
                if (!TextUtils.isEmpty(params.profileId)) {
                    bundle.putString("obfuscatedProfileId", params.profileId)
                }
                if (params.offerPersonalized) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", arrayListOf<String?>(null))
                }
                if (!TextUtils.isEmpty(params.subscriptionUpdate.oldPurchaseToken as String?)) {
                    bundle.putString("oldSkuPurchaseToken", params.subscriptionUpdate.oldPurchaseToken as String?)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null as String?)
                }
                if (!TextUtils.isEmpty(params.subscriptionUpdate.externalTransactionId as String?)) {
                    bundle.putString("originalExternalTransactionId", params.subscriptionUpdate.externalTransactionId as String?)
                }
                if (!TextUtils.isEmpty(null as String?)) {
                    bundle.putString("paymentsPurchaseParams", null as String?)
                }
                if (pendingPurchases) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                if (alternativeBilling) {
                    bundle.putBoolean("enableAlternativeBilling", true)
                }
                // Each offer list gets one entry per SKU, empty strings included, so positions
                // line up across lists. A list is added only if some entry is non-empty or
                // non-zero: two SKUs where only the second has token "t" give
                // SKU_OFFER_ID_TOKEN_LIST ["", "t"]. skuDetailsTokens keeps only non-empty tokens.
                if (!s.isEmpty()) {
                    val arrayList = ArrayList<String>()
                    val arrayList2 = ArrayList<String>()
                    val arrayList3 = ArrayList<String>()
                    val arrayList4 = ArrayList<Int>()
                    val arrayList5 = ArrayList<String>()
                    var z = false
                    var z2 = false
                    var z3 = false
                    var z4 = false
                    for (skuDetails: SkuDetails in s) {
                        if (skuDetails.b.optString("skuDetailsToken").isNotEmpty()) {
                            arrayList.add(skuDetails.b.optString("skuDetailsToken"))
                        }
                        // "offer_id_token" is read when "offerIdToken" is missing or empty.
                        var optString = skuDetails.b.optString("offerIdToken")
                        if (optString.isEmpty()) {
                            optString = skuDetails.b.optString("offer_id_token")
                        }
                        val offerId = skuDetails.b.optString("offer_id")
                        val offerType = skuDetails.b.optInt("offer_type")
                        val docId = skuDetails.b.optString("serializedDocid")
                        arrayList2.add(optString)
                        z = z || (!TextUtils.isEmpty(optString))
                        arrayList3.add(offerId)
                        z2 = z2 || (!TextUtils.isEmpty(offerId))
                        arrayList4.add(offerType)
                        z3 = z3 || (offerType != 0)
                        z4 = z4 || (!TextUtils.isEmpty(docId))
                        arrayList5.add(docId)
                    }
                    if (arrayList.isNotEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", arrayList)
                    }
                    if (z) {
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", arrayList2)
                    }
                    if (z2) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", arrayList3)
                    }
                    if (z3) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", arrayList4)
                    }
                    if (z4) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", arrayList5)
                    }
                    // The first SKU travels as str, and the rest go in order as additionalSkus and
                    // additionalSkuTypes, so three SKUs give two entries in each.
                    if (s.size > 1) {
                        val arrayList6 = ArrayList<String>(s.size - 1)
                        val arrayList7 = ArrayList<String>(s.size - 1)
                        for (i3 in 1 until s.size) {
                            arrayList6.add(s[i3].b.optString("productId"))
                            arrayList7.add(s[i3].a())
                        }
                        bundle.putStringArrayList("additionalSkus", arrayList6)
                        bundle.putStringArrayList("additionalSkuTypes", arrayList7)
                    }
                } else {
                    val additionalSkus = ArrayList<String>(extraParams.size - 1)
                    val additionalSkuTypes = ArrayList<String>(extraParams.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val serializedDocIds = ArrayList<String>()
                    if (extraParams.size > 0) {
                        V_2.t(extraParams[0])
                        throw NullPointerException()
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                // A bundle carrying offer tokens needs supportsOfferTokens. Without it
                // OFFER_TOKEN_NOT_SUPPORTED is reported and no task is submitted.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST")) {
                    if (!c.supportsOfferTokens) {
                        val result = PurchaseResults.OFFER_TOKEN_NOT_SUPPORTED
                        c.logger.log(BillingLogger.buildEvent(21, 2, result))
                        c.notifyPurchaseResult(result)
                        return
                    }
                }
                // hasSkuPackage feeds the API version choice below.
                val hasSkuPackage: Boolean
                if (!TextUtils.isEmpty(i.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", i.b.optString("packageName"))
                    hasSkuPackage = true
                } else {
                    hasSkuPackage = false
                }
                if (!TextUtils.isEmpty(null as String?)) {
                    bundle.putString("accountName", null as String?)
                }
                // A PROXY_PACKAGE extra on the launching activity's intent adds the proxy name and
                // its installed versionName to the bundle, and "package not found" is used when it
                // is not installed. A null intent is only logged.
                val intent = billingActivity.intent
                if (intent == null) {
                    zzb.zzj("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    val stringExtra = intent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", stringExtra)
                    try {
                        val packageInfo = c.context.packageManager.getPackageInfo(stringExtra!!, 0)
                        val versionName = packageInfo.versionName
                        bundle.putString("proxyPackageVersion", versionName)
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // Highest buy-intent API version the client supports for this request
                val apiVersion = if (c.supportsProductDetails && !extraParams.isEmpty()) 17
                else if (c.supportsPackageNameExtra && hasSkuPackage) 15
                else if (c.supportsPendingPurchases) 9 else 6
                // With no product details, a SKU packageName and supportsPackageNameExtra,
                // apiVersion is 15. Both branches submit on c.handler with 5000 passed to
                // submitTask.
                future = c.submitTask(ExtraParamsBuyIntentTask(c, apiVersion, str, name, params, bundle), 5000L, null, handler)
            } else {
                future = c.submitTask(BuyIntentTask(c, str, name, 2), 5000L, null, handler)
            }
            // get blocks the calling thread for at most 5000 ms. A non-zero response code is
            // reported with the bundle's debug message, and zero starts ProxyBillingActivity
            // carrying the BUY_INTENT PendingIntent.
            try {
                val buyIntentBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle
                val responseCode = zzb.zzb(buyIntentBundle, "BillingClient")
                val debugMessage = zzb.zzf(buyIntentBundle, "BillingClient")
                if (responseCode != 0) {
                    zzb.zzj("BillingClient", "Unable to buy item, Error response code: $responseCode")
                    val builder = PurchaseResult.newBuilder()
                    builder.responseCode = responseCode
                    builder.debugMessage = debugMessage
                    val result = builder.build()
                    c.logger.log(BillingLogger.buildEvent(3, 2, result))
                    c.notifyPurchaseResult(result)
                    return
                }
                val intent2 = Intent(billingActivity, ProxyBillingActivity::class.java)
                val pendingIntent = buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT")
                intent2.putExtra("BUY_INTENT", pendingIntent)
                billingActivity.startActivity(intent2)
            } catch (e2: TimeoutException) {
                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e2)
                val result = PurchaseResults.SERVICE_TIMEOUT
                c.logger.log(BillingLogger.buildEvent(4, 2, result))
                c.notifyPurchaseResult(result)
                return
            } catch (e3: CancellationException) {
                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e3)
                val result = PurchaseResults.SERVICE_TIMEOUT
                c.logger.log(BillingLogger.buildEvent(4, 2, result))
                c.notifyPurchaseResult(result)
                return
            } catch (e4: Exception) {
                zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e4)
                val result = PurchaseResults.SERVICE_DISCONNECTED
                c.logger.log(BillingLogger.buildEvent(5, 2, result))
                c.notifyPurchaseResult(result)
                return
            }
            PurchaseResults.OK
        }
    }
}
