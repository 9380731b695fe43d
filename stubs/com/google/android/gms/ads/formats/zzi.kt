// Stand-in for GMA's R8-renamed OnUnifiedNativeAdLoadedListener (zza: a native ad loaded).
package com.google.android.gms.ads.formats

interface zzi {
    fun zza(nativeAdData: UnifiedNativeAd)
}
