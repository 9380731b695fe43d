// Stand-in for Unity LevelPlay's interstitial listener interface.
package com.unity3d.mediation.interstitial

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

/**
 * Each callback gets ad info; failures add the error.
 */
interface LevelPlayInterstitialAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo)
    fun onAdClosed(adInfo: LevelPlayAdInfo)
}
