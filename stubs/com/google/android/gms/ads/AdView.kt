// Stand-in for Google Mobile Ads' banner AdView: loadAd never fills and reports the failure to the
// AdListener.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BaseAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /** Never set: no ad is ever loaded into the view. */
    val responseInfo: ResponseInfo? = null
    var onPaidEventListener: OnPaidEventListener? = null
        private set

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }
    @set:JvmName("assignAdSize")
    var adSize: AdSize? = null

    /** The SDK's Java setter, as Kotlin callers may call it. */
    fun setAdSize(size: AdSize?) {
        // Can be reset here; the SDK throws IllegalStateException when it is set twice.
        adSize = size
    }
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        NoFill.post { error -> adListener?.onAdFailedToLoad(error) }
    }

    fun destroy() {
        adListener = null
    }
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseAdView(context, attrs)
