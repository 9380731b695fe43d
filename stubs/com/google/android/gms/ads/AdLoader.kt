// Stand-in for Google Mobile Ads' native AdLoader and its Builder: loadAd never fills and reports
// the failure to the AdListener given with withAdListener.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        NoFill.post { error -> listener?.onAdFailedToLoad(error) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null

        /**
         * The listener is ignored, since no native ad ever loads here.
         */
        fun forNativeAd(onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener): Builder = this

        fun withAdListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): AdLoader = AdLoader(listener)
    }
}
