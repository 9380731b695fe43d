// Stand-in for Pangle's interstitial interaction listener (not served).
package com.bytedance.sdk.openadsdk.api.interstitial

interface PAGInterstitialAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}
