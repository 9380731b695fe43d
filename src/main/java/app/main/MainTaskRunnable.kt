/*
 * Wraps three MainActivity tasks as a Runnable selected by type: preloading the scan-result and
 * create-QR interstitials, marking an interstitial as shown, and hiding both ad containers for
 * premium users.
 */
package app.main

import app.ads.AdConfigManager
import app.ads.AdHelper
import app.ads.AdManager
import app.intent.ViewUtils
import arr.scanner.qrcodereader.ui.MainActivity

class MainTaskRunnable(private val activity: MainActivity, private val type: Int) : Runnable {

    companion object {
        const val TYPE_AD_LOAD = 0
        const val TYPE_INTER_SHOWN = 1
        const val TYPE_CHECK_ADS = 2
    }

    override fun run() {
        when (type) {
            TYPE_AD_LOAD -> {
                AdManager.loadAd(activity, AdConfigManager.INTER_AD_SCAN_RESULT)
                AdManager.loadAd(activity, AdConfigManager.INTER_AD_CREATE_QR_MAIN)
            }
            TYPE_INTER_SHOWN -> activity.interAdShown = true
            TYPE_CHECK_ADS -> {
                try {

                    // Non-premium users get no change here; this task never shows the containers.
                    if (AdHelper.isPremium(activity)) {
                        ViewUtils.hide(activity.binding.flAdBottom)
                        ViewUtils.hide(activity.binding.flAdTop)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
