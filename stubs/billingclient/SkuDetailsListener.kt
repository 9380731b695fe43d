// Stand-in for Play Billing's SkuDetailsResponseListener as the app's billing callbacks name it
// (R8 renamed): receives the details of the products a query asked for.
package billingclient

import billing.BillingResponse
import com.android.billingclient.api.SkuDetails

interface SkuDetailsListener {
    fun onSkuDetailsResponse(billingResult: BillingResponse, skuDetailsResults: ArrayList<SkuDetails>?)
}
