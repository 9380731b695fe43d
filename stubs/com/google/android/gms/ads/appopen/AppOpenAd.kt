// Stand-in for Google Mobile Ads' AppOpenAd: load never fills (the callback gets the failure).
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.NoFill

abstract class AppOpenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: com.google.android.gms.ads.OnPaidEventListener? = null
        private set

    fun setOnPaidEventListener(listener: com.google.android.gms.ads.OnPaidEventListener?) {
        onPaidEventListener = listener
    }
    abstract val responseInfo: com.google.android.gms.ads.ResponseInfo

    abstract fun show(activity: Activity)

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            // Unlike the SDK, no ad is requested here: every load posts a no-fill error on the
            // main thread.
            NoFill.post { error -> callback.onAdFailedToLoad(error) }
        }
    }
}
