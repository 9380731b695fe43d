// Stand-ins for Play Billing's ktx pieces (R8 renamed): the result of a purchases query, the
// callback that receives it, and the outcome pairing both.
package billing

class BillingResponse(val responseCode: Int, val debugMessage: String = "")

interface PurchasesCallback {
    fun onPurchases(billingResult: BillingResponse, purchases: List<*>)
}

class PurchasesOutcome(val billingResult: BillingResponse, val purchases: List<*>)
