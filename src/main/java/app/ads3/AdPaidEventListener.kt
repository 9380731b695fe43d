package app.ads3

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Forwards paid events of an ad to [AdViewReporter.trackPaidImpression].
 */
class AdPaidEventListener(
    val kind: Int,                 // which ad type registered the listener
    val ad: Any,                   // AdView, NativeAd, AppOpenAd, RewardedAd or InterstitialAd
    val adType: String,
    val admobId: String,
    val placement: String
) : OnPaidEventListener {

    /**
     * Every kind takes the same call. kind only records which branch of attachPaidEventListener
     * created the listener: 0 for AdView, 1 for NativeAd, 2 for AppOpenAd, 3 for RewardedAd and 4
     * for InterstitialAd.
     */
    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            0 -> AdViewReporter.trackPaidImpression(ad, adType, admobId, placement, value)
            1 -> AdViewReporter.trackPaidImpression(ad, adType, admobId, placement, value)
            2 -> AdViewReporter.trackPaidImpression(ad, adType, admobId, placement, value)
            3 -> AdViewReporter.trackPaidImpression(ad, adType, admobId, placement, value)
            else -> AdViewReporter.trackPaidImpression(ad, adType, admobId, placement, value)
        }
    }
}
