// Stand-in for Google Mobile Ads' NativeAd (never delivered, since native loads never fill).
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
