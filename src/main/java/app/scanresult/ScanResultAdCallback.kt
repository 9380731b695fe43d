/*
 * Runs one action on a ScanResultActivity when invoked. Action 0 marks ad loading as allowed and
 * logs, and every other action finishes the activity.
 */
package app.scanresult

import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

class ScanResultAdCallback(
    private val activity: ScanResultActivity,
    private val action: Int,
) : () -> Unit {
    override fun invoke() = perform()

    private fun perform() {
        when (action) {
            ALLOW_AD_LOAD -> {
                activity.adLoadAllowed = true
                android.util.Log.e("TAG", "loadNativeAdScanResult: 45454554 onAdLoaded ")
            }
            1 -> activity.finish()
            else -> activity.finish()
        }
    }

    companion object {
        const val ALLOW_AD_LOAD = 0
    }
}
