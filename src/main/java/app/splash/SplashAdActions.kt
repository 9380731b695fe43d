package app.splash

import app.ads.AdManager
import app.callbacks.DispatchLambda
import arr.scanner.qrcodereader.ui.splash.SplashActivity
import android.util.Log
import kotlin.Unit
import kotlin.jvm.internal.Lambda

class SplashAdActions(
    @JvmField val activity: SplashActivity,
    @JvmField val variant: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // Variant 1 is the dismiss action and any other variant the failure action passed to
        // showAd.
        when (variant) {
            0 -> {
                Log.d("showCMPAndInitAdManager", "AdsManagerX Initialized")
                AdManager.fetchRemoteConfig(DispatchLambda(activity, 16))
            }

            1 -> {
                // Setting this flag stops the update listener from showing the ad again.
                activity.languageAdShown = true
            }

            else -> {
                Log.e("TAG", "showIntersAd: 8387973958 ")
                SplashActivity.navigateNext(activity)
                // Set after navigating, so the language interstitial is still preloaded, and before
                // any later frame, so the ad is not tried and the next screen not opened again.
                activity.languageAdShown = true
            }
        }
    }
}
