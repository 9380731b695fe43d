/*
 * Routes Google Mobile Ads callbacks to one of four behaviours chosen by the type code fixed at
 * construction, casting adHolder and activity to the types that code implies. Types 2 and 3 push
 * each failure, click and impression into the holder's event fields, the AdHelper logs and
 * analytics events, and the adItems trackers; type 2 does the same for loads. Type 0 moves a
 * loaded banner into the created-barcode screen's ad frame. Type 1 forwards failures, opens,
 * closes, clicks and impressions, and the native hooks zza, zzb and zzc forward for any type, all
 * to a MediationNativeListener with the adapter as source; a wrong type and argument pairing
 * throws ClassCastException at the first such callback.
 */
package app.ads2

import android.view.View
import android.view.ViewGroup
import app.ads3.AdViewReporter
import app.ads.AdConfigManager
import app.ads.AdHelper
import app.ads.BannerAdHolder
import app.ads.NativeAdHolder
import app.ui.binding.ActivityAdBinding
import arr.scanner.qrcodereader.ui.createdBarcode.CreatedBarcodeActivity
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.ads.mediation.a_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.zzf
import com.google.android.gms.ads.formats.zzg
import com.google.android.gms.ads.formats.zzi
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.internal.ads.zzbgr

/**
 * Ad listener shared by several callers; [type] selects what [adHolder] and [activity] hold:
 * 0 shows a loaded banner ([activity]) on the created-barcode screen ([adHolder]),
 * 1 forwards native ad events to a mediation listener ([activity]) for an adapter ([adHolder]),
 * 2 reports banner ad events of a [BannerAdHolder] for an [AdConfigManager],
 * 3 reports native ad events of a [NativeAdHolder] for an [AdConfigManager].
 */
class AdEventListener(@JvmField val type: Int, @JvmField val adHolder: Any, @JvmField val activity: Any) : AdListener() , zzi, zzg,
    zzf{

    /**
     * Fixes type 1, so the adapter becomes adHolder and the mediation listener becomes activity.
     */
    constructor(adapter: AbstractAdViewAdapter, listener: MediationNativeListener) : this(1, adapter, listener)

    override fun onAdLoaded() {
        when (type) {
            2 -> {
                super.onAdLoaded()
                adHolder as BannerAdHolder

                activity as AdConfigManager
                adHolder.ad?.let {
                    // Registers paid-event reporting on the loaded banner under the resolved ad
                    // id, the fixed format label and the manager name; skipped when the holder has
                    // no ad.
                    AdViewReporter.attachPaidEventListener(
                        it,
                        AdHelper.resolveAdId(adHolder.context, adHolder.adConfig.adId),
                        "BannerAd",
                        activity.name
                    )
                }

                // Marks the holder loaded, then publishes the ad to loadedEvent if an event is
                // attached.
                adHolder.isLoaded = true
                adHolder.loadedEvent?.value = adHolder.ad
                // Names join the holder's manager name with the listener manager's ad type, so
                // name "home" and type "banner" give the event "home_banner_loaded".
                AdHelper.log(adHolder.mAdConfigManager.name + "_" + activity.adConfig.adType + " Ad loaded", "BannerAdsLoaderX")
                AdHelper.logEvent(adHolder.context, adHolder.mAdConfigManager.name + "_" + activity.adConfig.adType + "_loaded")
                adHolder.adItems.trackAdLoaded()

            }
            0->{
                super.onAdLoaded()
                val layout =
                    (adHolder as CreatedBarcodeActivity).binding as ActivityAdBinding
                // Clears any earlier banner so the frame holds only this one.
                layout.flAd.removeAllViews()
                // A View can have only one parent, so the banner is detached from any previous
                // container first; addView would otherwise throw IllegalStateException.
                val bannerView = activity as AdView
                (bannerView.parent as? ViewGroup)?.removeView(bannerView)
                layout.flAd.addView(
                    bannerView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                // The frame is shown only once a banner has loaded.
                layout.flAd.visibility = View.VISIBLE
            }
            // Type 1 reports loads through zza, so this callback does nothing for it.
            1 -> {
            }
            else -> {
                super.onAdLoaded()
            }
        }

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Type 1 hands the failure to the mediation listener, naming the adapter as source.
        if (type == 1) {
            (activity as MediationNativeListener).onAdFailedToLoad(adHolder as AbstractAdViewAdapter, adError)
        } else if (type == 2) {
            super.onAdFailedToLoad(adError)
            adHolder as BannerAdHolder
            // Clears the loaded flag so the holder no longer counts as holding a usable ad.
            adHolder.isLoaded = false
            adHolder.failedEvent?.value = adError.message
            AdHelper.logDebug(adHolder.mAdConfigManager.name + "_" + (activity as AdConfigManager).adConfig.adType + "_Ad failed " + adError.message, "BannerAdsLoaderX")
            AdHelper.logEvent(adHolder.context, adHolder.mAdConfigManager.name + "_" + activity.adConfig.adType + "_failed")
            adHolder.adItems.trackAdLoadFailed()
        } else if (type == 3) {
            (adHolder as AdConfigManager).name + "_" + adHolder.adConfig.adType
            // The log gets the full error string, while failedEvent receives only the message.
            val errorMsg = adError.toString()
            activity as NativeAdHolder
            AdHelper.logDebug(errorMsg, "NativeAdLoaderX")
            AdHelper.logEvent(activity.context, adHolder.name + "_" + adHolder.adConfig.adType + "_failed")
            activity.failedEvent?.value = adError.message
            activity.adItems.trackAdLoadFailed()
        } else super.onAdFailedToLoad(adError)
    }

    /**
     * Only type 1 gets special handling; every other type keeps the base AdListener behaviour.
     */
    override fun onAdClosed() {
        if (type == 1) (activity as MediationNativeListener).onAdClosed(
            adHolder as AbstractAdViewAdapter
        )
        else super.onAdClosed()
    }

    override fun onAdOpened() {
        if (type == 1) (activity as MediationNativeListener).onAdOpened(
            adHolder as AbstractAdViewAdapter
        )
        else super.onAdOpened()
    }

    override fun onAdClicked() {
        if (type == 1) (activity as MediationNativeListener).onAdClicked(
            adHolder as AbstractAdViewAdapter
        )
        else if (type == 2) {
            super.onAdClicked()
            adHolder as BannerAdHolder
            // Click observers receive Unit because the event carries no data.
            adHolder.clickedEvent?.value = Unit
            AdHelper.log(adHolder.mAdConfigManager.name + "_" + (activity as AdConfigManager).adConfig.adType + " onAdClicked", "BannerAdsLoaderX")
            AdHelper.logEvent(adHolder.context, adHolder.mAdConfigManager.name + "_" + activity.adConfig.adType + "_clicked")
            adHolder.adItems.trackAdClicked()
        } else if (type == 3) {
            super.onAdClicked()
            adHolder as AdConfigManager
            activity as NativeAdHolder
            AdHelper.logDebug(adHolder.name + "_" + adHolder.adConfig.adType + " onAdClicked", "NativeAdLoaderX")
            AdHelper.logEvent(activity.context, adHolder.name + "_" + adHolder.adConfig.adType + "_clicked")
            activity.clickedEvent?.value = Unit
            activity.adItems.trackAdClicked()
        } else super.onAdClicked()
    }

    override fun onAdImpression() {
        if (type == 1) {
            (activity as MediationNativeListener).onAdImpression(adHolder as AbstractAdViewAdapter)
        }
        else if (type == 2) {
            super.onAdImpression()
            adHolder as BannerAdHolder
            adHolder.impressionEvent?.value = Unit
            AdHelper.log(adHolder.mAdConfigManager.name + "_" + (activity as AdConfigManager).adConfig.adType + " Ad Impression", "BannerAdsLoaderX")
            AdHelper.logEvent(adHolder.context, adHolder.mAdConfigManager.name + "_" + activity.adConfig.adType + "_impression")
            // Records that this banner has been shown, before the tracker counts the impression.
            adHolder.isImpressed = true
            adHolder.adItems.trackAdImpression()
        } else if (type == 3) {
            super.onAdImpression()
            activity as NativeAdHolder
            adHolder as AdConfigManager

            AdHelper.logEvent(activity.context, adHolder.name + "_" + adHolder.adConfig.adType + "_impression")
            AdHelper.log(adHolder.name + "_" + adHolder.adConfig.adType + " onAdImpression", "NativeAdLoaderX")
            // Native holders get the same impressed flag and event as banners, reported after the
            // analytics event.
            activity.isImpressed = true
            activity.impressionEvent?.value = Unit
            activity.adItems.trackAdImpression()
        } else super.onAdImpression()
    }

    /**
     * Forwards the zzbgr object and text to the listener's zze with the adapter as source; casts
     * regardless of type.
     */
    override fun zzb(advertisingId: zzbgr, text: String) {
        (activity as MediationNativeListener).zze(
            adHolder as AbstractAdViewAdapter,
            advertisingId,
            text
        )
    }

    /**
     * Forwards the zzbgr object to the listener's zzd with the adapter as source; casts regardless
     * of type.
     */
    override fun zzc(advertisingId: zzbgr) {
        (activity as MediationNativeListener).zzd(
            adHolder as AbstractAdViewAdapter,
            advertisingId
        )
    }

    /**
     * Copies the loaded native ad's assets into a new mapper and hands it to the mediation
     * listener as the load result.
     */
    override fun zza(nativeAdData: UnifiedNativeAd) {
        val mapper: UnifiedNativeAdMapper = a_2()
        mapper.headline = nativeAdData.zzh()
        mapper.images = nativeAdData.zzk()
        mapper.body = nativeAdData.zzf()
        mapper.icon = nativeAdData.zzb()
        mapper.callToAction = nativeAdData.zzg()
        mapper.advertiser = nativeAdData.zze()
        mapper.starRating = nativeAdData.zzc()
        mapper.store = nativeAdData.zzj()
        mapper.price = nativeAdData.zzi()
        mapper.zzd(nativeAdData.zzd())
        // Both overrides are true, telling the mediation SDK that this mapper records impressions
        // and handles clicks itself.
        mapper.overrideImpressionRecording = true
        mapper.overrideClickHandling = true
        mapper.zze(nativeAdData.zza())
        (activity as MediationNativeListener).onAdLoaded(
            adHolder as AbstractAdViewAdapter,
            mapper
        )
    }
}
