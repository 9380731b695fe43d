package app.ads

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.LoadAdError
import fetch.ViewFetchCallback
import listener.AdClickCallback

/**
 * Runs once ads are ready: puts the native ad of [adConfigManager] into [container], reusing the
 * holder cached under its name. Refused (offline, premium, disabled) or unfilled loads tell
 * [onAdRetry]; [viewFetchResult] hears whether a native ad was shown.
 */
class NativeAdLambda(
    private val container: FrameLayout,
    private val context: LifecycleOwner,
    private val adConfigManager: AdConfigManager,
    private val onAdCreated: AdManagerBase,
    private val onAdRetry: (() -> Unit)?,
    private val onAdShown: (() -> Unit)?,
    private val onAdClosed: (() -> Unit)?,
    private val onClick: AdClickCallback?,
    private val onImpression: ((LoadAdError?) -> Unit)?,
    private val viewFetchResult: ViewFetchCallback? = null,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A refused load clears the container first, so an ad from an earlier show does not stay
        // on screen while the retry callback runs.
        if (isAdRefused(onAdCreated.application, adConfigManager)) {
            container.removeAllViews()
            onAdRetry?.invoke()
            viewFetchResult?.onViewFetched(false)
            return
        }
        // There is one holder per config name, kept in onAdCreated.nativeAds, so later calls for
        // the same placement reuse it rather than building a new one.
        val holder = onAdCreated.nativeAds.getOrPut(adConfigManager.name) { NativeAdHolder(onAdCreated.application) }
        holder.load(
            adConfigManager, container,
            onLoaded = {
                onAdShown?.invoke()
                viewFetchResult?.onViewFetched(true)
            },
            onFailed = {
                onAdRetry?.invoke()
                viewFetchResult?.onViewFetched(false)
            },
            onClicked = { onClick?.onAdClicked() },
            onImpression = { onImpression?.invoke(null) },
            onClosed = { onAdClosed?.invoke() },
        )
    }
}
