/*
 * Counts down in one-second ticks for a scan result screen and mirrors the remaining time into
 * that screen's timeout field. When the timer runs out for a native ad, it resets the timeout and
 * asks the screen to load the ad again. Kind 0 means owner is a ScanResultActivity, and any other
 * kind means a ScanResultFragment.
 */
package app.scanresult

import android.os.CountDownTimer
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment

class BannerCountDownTimer(
    private val owner: Any,
    private val adType: String,
    millisInFuture: Long,
    private val kind: Int,
) : CountDownTimer(millisInFuture, 1000) {
    /**
     * owner is cast to the type that kind selects, so a mismatched pair throws ClassCastException
     * on the first tick. Each tick subtracts 1000, so a timeout of 15000 reads 14000 after one
     * tick.
     */
    override fun onTick(millisUntilFinished: Long) = when (kind) {
        KIND_ACTIVITY -> {
            val activity = owner as ScanResultActivity
            activity.bannerTimeoutMillis -= 1000
            android.util.Log.e("TAG", "loadNativeAdScanResult: 45454554  time = ${activity.bannerTimeoutMillis}")
            Unit
        }
        else -> {
            val fragment = owner as ScanResultFragment
            fragment.timeoutMillis -= 1000
            android.util.Log.e("TAG", "loadNativeAdScanResult: 45454554  time = ${fragment.timeoutMillis}")
            Unit
        }
    }

    override fun onFinish() {
        when (kind) {
            KIND_ACTIVITY -> {
                println("HomeNativeBannerExperiment startCountDownTimer called onFinish")
                // Other ad types only print; the timeout is reset to 15000 before the reload so a
                // later countdown starts from a full value.
                if (adType == "native") {
                    val activity = owner as ScanResultActivity
                    activity.bannerTimeoutMillis = 15000L
                    activity.loadNativeAdScanResult()
                }
            }
            else -> {
                println("HomeNativeBannerExperiment startCountDownTimer called onFinish")
                if (adType == "native") {
                    val fragment = owner as ScanResultFragment
                    fragment.timeoutMillis = 15000L
                    fragment.loadNativeAd()
                }
            }
        }
    }

    private companion object {
        const val KIND_ACTIVITY = 0
    }
}
