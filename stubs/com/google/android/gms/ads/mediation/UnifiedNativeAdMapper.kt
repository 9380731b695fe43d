// Stand-in for GMA's UnifiedNativeAdMapper: holds a native ad's assets as an adapter maps them
// (zzd/zze keep the media content and extras under R8's names).
package com.google.android.gms.ads.mediation

open class UnifiedNativeAdMapper {
    var headline: String? = null
    var images: List<Any>? = null
    var body: String? = null
    var icon: Any? = null
    var callToAction: String? = null
    var advertiser: String? = null
    var starRating: Double? = null
    var store: String? = null
    var price: String? = null
    var overrideImpressionRecording: Boolean = false
    var overrideClickHandling: Boolean = false
    var mediaContent: Any? = null
        private set
    var extras: Any? = null
        private set

    fun zzd(content: Any?) {
        mediaContent = content
    }

    fun zze(extras: Any?) {
        this.extras = extras
    }
}
