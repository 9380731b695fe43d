// Stand-in for Google Mobile Ads' RewardedAd: load never fills (the callback gets the failure).
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.NoFill
import com.google.android.gms.ads.OnUserEarnedRewardListener

/**
 * Holds the full-screen callback and paid listener for a shown ad; load issues no ad request, only
 * NoFill.post's error.
 */
abstract class RewardedAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: com.google.android.gms.ads.OnPaidEventListener? = null
        private set

    fun setOnPaidEventListener(listener: com.google.android.gms.ads.OnPaidEventListener?) {
        onPaidEventListener = listener
    }
    abstract val responseInfo: com.google.android.gms.ads.ResponseInfo

    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            NoFill.post { error -> callback.onAdFailedToLoad(error) }
        }
    }
}
