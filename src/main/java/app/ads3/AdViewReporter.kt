/*
 * Turns each AdMob paid event into three revenue reports. attachPaidEventListener registers an
 * AdPaidEventListener on a supported ad object. Each paid event that listener receives comes back
 * into trackPaidImpression, along with the ad object, its type label, unit id and placement.
 * trackPaidImpression then logs a Firebase event named by the type label, a detailed
 * "paid_ad_impression" Firebase event with mediation source data, and an Adjust ad revenue record.
 * The object keeps no state, so calls are independent, but an ad must have a listener attached
 * before its paid events reach this code.
 */
package app.ads3

import android.os.Bundle
import android.util.Log

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Reports paid ad impressions to Firebase Analytics and Adjust ad revenue.
 */
object AdViewReporter {

    /**
     * Sends all three reports in sequence for one paid event. valueMicros is divided by one
     * million to give currency units, so 1500 micros becomes 0.0015.
     */
    fun trackPaidImpression(
        adObject: Any,
        adType: String,
        adUnitId: String,
        placement: String,
        adValue: AdValue
    ) {
        Log.d("AdjustSDK", "send paid event on impression $adType for placement $placement")

        // This lookup and the responseInfo lookup below both cover RewardedAd, so rewarded ads
        // report their source fields in "paid_ad_impression" as well as to Adjust.
        val adapterResponseInfo = when (adObject) {
            is NativeAd -> adObject.responseInfo?.loadedAdapterResponseInfo
            is InterstitialAd -> adObject.responseInfo.loadedAdapterResponseInfo
            is AdView -> adObject.responseInfo?.loadedAdapterResponseInfo
            is AppOpenAd -> adObject.responseInfo.loadedAdapterResponseInfo
            is RewardedAd -> adObject.responseInfo.loadedAdapterResponseInfo
            else -> null
        }

        val analytics = Firebase.analytics
        Log.d("AdjustSDK", "sendFirebasePaidEvent")
        val paidBundle = Bundle()
        paidBundle.putDouble("value", adValue.valueMicros / 1E06)
        paidBundle.putString("item_name", placement)
        // The event name is the caller's adType, so each ad type gets its own Firebase event,
        // carrying only the value and the placement.
        analytics.logEvent(adType, paidBundle)

        val valueInMicros = adValue.valueMicros.toDouble() / 1000000
        val currencyCode = adValue.currencyCode
        val precisionType = adValue.precisionType

        val responseInfo = when (adObject) {
            is AdView -> adObject.responseInfo
            is InterstitialAd -> adObject.responseInfo
            is NativeAd -> adObject.responseInfo
            is AppOpenAd -> adObject.responseInfo
            is RewardedAd -> adObject.responseInfo
            else -> null
        }

        val adapterInfo = responseInfo?.loadedAdapterResponseInfo
        // orEmpty turns a missing adapter into empty strings, so every key below is still present
        // in the bundle. This covers an object not matched above or an ad with no loaded adapter.
        val adSourceName = adapterInfo?.adSourceName.orEmpty()
        val adSourceId = adapterInfo?.adSourceId.orEmpty()
        val adSourceInstanceName = adapterInfo?.adSourceInstanceName.orEmpty()
        val adSourceInstanceId = adapterInfo?.adSourceInstanceId.orEmpty()
        val adapterClassName = adapterInfo?.adapterClassName.orEmpty()

        // Mediation group and A/B test fields come from the response extras bundle, and absent
        // keys also become empty strings.
        val responseExtras = responseInfo?.responseExtras
        val mediationGroupName = responseExtras?.getString("mediation_group_name").orEmpty()
        val mediationAbTestName = responseExtras?.getString("mediation_ab_test_name").orEmpty()
        val mediationAbTestVariant = responseExtras?.getString("mediation_ab_test_variant").orEmpty()

        val gmaBundle = Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, valueInMicros)
            putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
            // precisionType is stored as the raw int from AdValue.
            putInt("precision", precisionType)
            putString("adUnitId", adUnitId)
            putString("adSourceName", adSourceName)
            putString("adSourceId", adSourceId)
            putString("adSourceInstanceName", adSourceInstanceName)
            putString("adSourceInstanceId", adSourceInstanceId)
            putString("mediationGroupName", mediationGroupName)
            putString("mediationABTestName", mediationAbTestName)
            putString("mediationABTestVariant", mediationAbTestVariant)
            // This key holds the adapter class name, whereas Adjust below receives the ad source
            // name.
            putString("network", adapterClassName)
        }
        analytics.logEvent("paid_ad_impression", gmaBundle)
        Log.d("AdjustSDK", "logPaidAdImpression")

        val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
        // Adjust gets the same micros-to-units value and currency as Firebase. The network is set
        // only when adapter info was found; otherwise the record is sent without it.
        adjustAdRevenue.setRevenue(adValue.valueMicros / 1E06, adValue.currencyCode)
        adapterResponseInfo?.let { adjustAdRevenue.setAdRevenueNetwork(it.adSourceName) }
        adjustAdRevenue.setAdRevenuePlacement(placement)
        Adjust.trackAdRevenue(adjustAdRevenue)

        Log.d("AdjustSDK", "Tracked Ad Revenue: ${adValue.valueMicros} micros, Currency: ${adValue.currencyCode}, Placement: $placement, Network: ${adapterResponseInfo?.adSourceName}")
    }

    /**
     * Picks the listener by ad class and tags it with kind 0 to 4. Any other object gets no
     * listener and only an error log. admobId takes the place of adType in the listener's
     * constructor order and is later reported as adUnitId.
     */
    fun attachPaidEventListener(
        adView: Any,
        admobId: String,
        adType: String,
        placement: String
    ) {
        when (adView) {
            is AdView -> adView.setOnPaidEventListener(AdPaidEventListener(0, adView, adType, admobId, placement))
            is NativeAd -> adView.setOnPaidEventListener(AdPaidEventListener(1, adView, adType, admobId, placement))
            is AppOpenAd -> adView.setOnPaidEventListener(AdPaidEventListener(2, adView, adType, admobId, placement))
            is RewardedAd -> adView.setOnPaidEventListener(AdPaidEventListener(3, adView, adType, admobId, placement))
            is InterstitialAd -> adView.setOnPaidEventListener(AdPaidEventListener(4, adView, adType, admobId, placement))
            else -> Log.e("none", "setAdPaidEventListener: $adView")
        }
    }
}
