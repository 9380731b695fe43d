// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (R8 renamed): what a
// subscription purchase replaces, if anything.
package app.subscription

class SubscriptionUpdate {
    var oldPurchaseToken: String? = null
    var prorationMode = 0
    var replacementMode = 0
    var externalTransactionId: String? = null
}
