// Stand-in for the Adjust SDK's ad-revenue tracking: revenue entries are kept in this process
// (the last one readable) and sent nowhere.
package com.adjust.sdk

class AdjustAdRevenue(val source: String) {
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set
    var adRevenueNetwork: String? = null
        private set
    var adRevenuePlacement: String? = null
        private set

    fun setAdRevenueNetwork(network: String?) {
        adRevenueNetwork = network
    }

    fun setAdRevenuePlacement(placement: String?) {
        adRevenuePlacement = placement
    }

    fun setRevenue(revenue: Double?, currency: String?) {
        this.revenue = revenue
        this.currency = currency
    }
}

object Adjust {
    @JvmStatic
    var lastAdRevenue: AdjustAdRevenue? = null
        private set

    @JvmStatic
    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {
        lastAdRevenue = adRevenue
    }
}
