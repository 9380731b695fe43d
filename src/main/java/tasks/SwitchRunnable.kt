package tasks

import app.ads.SplashInterstitialLoader

/**
 * Deferred step of an interstitial show; [kind] 23 closes and clears the loader's loading dialog
 * once the ad has made its impression (the interstitial twin of app.ads.DelayedAdTask kind 0).
 */
class SwitchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> {
                val loader = target as SplashInterstitialLoader
                loader.loadingDialog?.dismiss()
                // Cleared after dismissing, so a later run finds no dialog and does nothing.
                loader.loadingDialog = null
            }
        }
    }
}
