/*
 * Serves several unrelated callbacks from one class, chosen by the integer kind and the types of
 * owner and payload set at construction. The consume and SKU-details callbacks treat owner as a
 * BillingHolder and post their results to the main looper. execute treats owner as an EventManager
 * and either inserts error records or deletes event rows. then forwards a finished task, with the
 * stored payload, to a ConfigFetchHandler or ConfigRealtimeHttpClient helper. A caller must build
 * each instance with the owner and payload that the invoked method casts to, or the cast throws
 * ClassCastException.
 */
package app.billing

import android.os.Handler
import android.os.Looper
import android.util.Log
import billing.BillingResponse
import billingclient.SkuDetailsListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.applovin.impl.M2_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import java.util.ArrayList
import java.util.Date
import billing.BillingHolder
import billingservice.PurchaseInfoUpdate
import updates.PricesUpdate
import collectionutils.MapUtils
import dropreason.PurchaseError
import storage.DatabaseHelper
import eventing.EventManager
import work.PendingWork

// kind selects which callback or task an instance serves
class PendingAction(private val kind: Int, private val owner: Any?, private val payload: Any?) :
    PendingWork, Continuation<Any?, Any?>, SkuDetailsListener {

    fun onConsumeFinished(billingResult: BillingResponse, purchaseToken: String) {
        val billingHolder = owner as BillingHolder
        val purchase = payload as Purchase
        // Only response code 0 reports the purchase; any other code is just logged, so nothing is
        // posted for a failed consumption.
        if (billingResult.responseCode == 0) {
            val purchaseInfo = billingHolder.toPurchaseInfo(purchase)
            // Posting puts the PurchaseInfoUpdate run on the main thread, whatever thread
            // delivered this callback.
            Handler(Looper.getMainLooper()).post(
                PurchaseInfoUpdate(
                    billingHolder,
                    purchaseInfo,
                    false,
                    1
                )
            )
        } else {
            Log.d(
                "GoogleBillingService",
                "Handling consumables : Error during consumption attempt -> ${billingResult.debugMessage}"
            )
        }
    }

    override fun onSkuDetailsResponse(billingResult: BillingResponse, skuDetailsResults: ArrayList<SkuDetails>?) {
        val billingHolder = owner as BillingHolder
        val callback = payload as (() -> Unit)
        if (billingResult.responseCode == 0) {
            // This is the holder's own map, changed in place, so results build up across responses
            // and a repeated productId replaces its earlier entry.
            val skuDetailsMap: MutableMap<String, SkuDetails?> = billingHolder.skuDetailsMap
            if (skuDetailsResults != null) {
                for (skuDetailsResult in skuDetailsResults) {
                    val sku: String = skuDetailsResult.b.optString("productId")
                    skuDetailsMap[sku] = skuDetailsResult
                }
            }

            // Prices come from the whole accumulated map, not just this response; entries with a
            // null value or no price are dropped.
            val prices = MapUtils.toMap(
                skuDetailsMap.mapNotNull { (key, value) -> value?.b?.optString("price")?.let { key to it } }
            )
            Handler(Looper.getMainLooper()).post(
                PricesUpdate(
                    25, billingHolder, prices
                )
            )
        }
        // The callback runs whatever the response code, and it can run before the posted
        // PricesUpdate does.
        callback()
    }

    override fun execute(): Any? {
        val eventManager = owner as EventManager
        // Kind 1 deletes events by id; every other kind reads payload as a map of names to counts.
        if (kind != 1) {
            (payload as Map<String, Int>).forEach {
                val count = it.value
                val errorType = PurchaseError.INVALID_PAYLOD
                // Each entry becomes one record holding its key, its count widened to Long, and
                // PurchaseError.INVALID_PAYLOD.
                eventManager.recordHelper.insert(M2_2(it.key, count.toLong(), errorType))
            }
        } else {
            val ids = payload as Iterable<*>
            val eventsHelper = eventManager.eventsHelper
            // With no ids, no statement is built or run.
            if (ids.iterator().hasNext()) {
                val deleteStatement =
                    "DELETE FROM events WHERE _id in ${DatabaseHelper.idList(ids)}"
                eventsHelper.getWritableDatabase().compileStatement(deleteStatement).execute()
            }
        }
        return null
    }

    override fun then(task: Task<Any?>): Any? {
        // Kinds 3 and 4 go to ConfigFetchHandler; every other kind goes to
        // ConfigRealtimeHttpClient and needs payload to be a Task.
        return when (kind) {
            3 -> ConfigFetchHandler.c(owner as ConfigFetchHandler, payload as Date, task)
            4 -> ConfigFetchHandler.d(owner as ConfigFetchHandler, payload as Map<*, *>, task)
            else -> ConfigRealtimeHttpClient.a(owner as ConfigRealtimeHttpClient, payload as Task<*>, task)
        }
    }
}
