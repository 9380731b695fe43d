// Stand-in for Play Billing's billing-event builder (R8 renamed): an API-failure event naming the
// failure reason, the operation and the result it ended with.
package app.logging

import com.android.billingclient.api.BillingResult

object BillingLogger {
    class BillingEvent(val reason: Int, val operation: Int, val result: BillingResult) {
        override fun toString() = "billing failure reason=$reason operation=$operation code=${result.responseCode} ${result.debugMessage}"
    }

    @JvmStatic
    fun buildEvent(reason: Int, operation: Int, result: BillingResult) = BillingEvent(reason, operation, result)
}
