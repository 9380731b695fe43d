/*
 * Runs a native ad show request. If the config allows showing, it reuses the cached holder for
 * this ad name or creates one, may show a shimmer placeholder, and starts a load whose callbacks
 * are wrapped as lifecycle-bound observers. Otherwise it reports failure and logs a not-shown
 * message.
 */
package app.ads

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

internal class AdShowLambda(private val container: FrameLayout?, private val lifecycleOwner: LifecycleOwner, private val adConfigManager: AdConfigManager, private val manager: AdManagerBase, private val onFailed: (() -> Unit)?, private val onShown: (() -> Unit)?, private val onClose: (() -> Unit)?, private val onImpression: ((String) -> Unit)?, private val onReward: ((String) -> Unit)?) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        val adConfig = adConfigManager.adConfig
        if (adConfig.isAdShow) {
            val holder =
                Ref.ObjectRef<NativeAdHolder?>()
            holder.element = manager.nativeAds.get(adConfigManager.name)
            bindLoadingObserver(container, lifecycleOwner)
            if (holder.element == null) {
                holder.element = NativeAdHolder(manager.application)
            }
            // The placeholder appears only when the ad isn't skipped, a container exists, the
            // config asks for loading UI and the holder hasn't loaded yet.
            if (!shouldSkipAd(
                    manager.application,
                    adConfig
                ) && container != null && adConfig.isShowLoadingBeforeAd && holder.element!!.isLoaded == false
            ) {
                showShimmerPlaceholder(
                    manager.application,
                    container,
                    adConfig.nativeAdLayout
                )
            }
            holder.element!!.load(
                adConfigManager,
                asLiveData(
                    lifecycleOwner,
                    NativeAdLoadedLambda(holder, container, onShown)
                ),
                asLiveData(lifecycleOwner) { value: String ->
                    onImpression?.invoke(value)
                },
                asLiveData(lifecycleOwner) { _: Unit ->
                    onClose?.invoke()
                },
                asLiveData(
                    lifecycleOwner,
                    AdReloadLambda(onReward, adConfigManager, adConfig, holder)
                ),
                asLiveData(lifecycleOwner) { _: Unit ->
                    onFailed?.invoke()
                },
                false
            )
            // The holder is cached by name so later requests reuse it.
            manager.nativeAds.put(adConfigManager.name, holder.element!!)
            return
        }
        // Reached only when isAdShow is false.
        onFailed?.invoke()
        log(adConfigManager.name + "_" + adConfig.adType + " " + AdConstants.adNotShownMessage)
    }
}
