// Stand-in for Google Mobile Ads' banner AdView: loadAd never fills and reports the failure to the
// AdListener.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        NoFill.post { error -> adListener?.onAdFailedToLoad(error) }
    }

    fun destroy() {
        adListener = null
    }
}
