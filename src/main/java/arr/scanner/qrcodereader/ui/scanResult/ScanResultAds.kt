package arr.scanner.qrcodereader.ui.scanResult

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdConfigManager
import app.ads.AdManager
import fetch.ViewFetchCallback

/** The ad manager as the result screen names it. */
val AdManager.instance: AdManager get() = AdManager

/**
 * The result screen's form of [AdManager.loadInScreenAd]: the ad for [adUnitName] goes into
 * [container]; [callback] runs when it is shown. Nothing loads without a container.
 */
fun AdManager.loadInScreenAd(
    adManager: AdManager,
    activity: FragmentActivity,
    adUnitName: AdConfigManager,
    container: FrameLayout?,
    callback: () -> Unit,
    nativeAdSetter: (Any?) -> Unit,
    isNativeReloadSetter: (Boolean) -> Unit
) {
    // Without a container nothing loads, and callback never runs.
    if (container == null) return
    // The load goes through the adManager argument, and the view fetch result is dropped.
    adManager.loadInScreenAd(
        lifecycleOwner = activity,
        adConfigManager = adUnitName,
        container = container,
        onShown = callback,
        viewFetchResult = ViewFetchCallback { }
    )
}
