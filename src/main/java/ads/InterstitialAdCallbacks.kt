/*
 * Static entry points Java code can call for each interstitial event (loaded, shown, show failed,
 * closed). Each takes a nullable listener and the ad info, and each body is empty, so nothing
 * reaches the listener.
 */
package ads

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * Default no-op handlers for Unity LevelPlay interstitial ad callbacks.
 */
object InterstitialAdCallbacks {

    @JvmStatic
    fun notifyAdLoaded(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun notifyAdShown(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }

    /**
     * Unlike the other three handlers, this one also receives the error explaining why showing
     * failed.
     */
    @JvmStatic
    fun notifyAdShowFailed(listener: LevelPlayInterstitialAdListener?, error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun notifyAdClosed(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }
}
