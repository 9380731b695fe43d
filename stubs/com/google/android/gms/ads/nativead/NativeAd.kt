// Stand-in for Google Mobile Ads' NativeAd (never delivered, since native loads never fill).
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()
    abstract val responseInfo: com.google.android.gms.ads.ResponseInfo?
    var onPaidEventListener: com.google.android.gms.ads.OnPaidEventListener? = null
        private set

    fun setOnPaidEventListener(listener: com.google.android.gms.ads.OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
