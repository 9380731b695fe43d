/*
 * Handles a native ad reload event. It passes the ad type to the given callback, then, if the
 * config captured at construction allows reloading, loads the same holder again with its own
 * stored observers.
 */
package app.ads

import com.hm.admanagerx.AdConfig
import kotlin.jvm.internal.Ref

internal class AdReloadLambda(private val onLoad: ((String) -> Unit)?, private val adConfigManager: AdConfigManager, private val adConfig: AdConfig, private val holder: Ref.ObjectRef<NativeAdHolder?>) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        onLoad?.invoke(adConfigManager.adConfig.adType)
        if (adConfig.isAdLoadAgain) {
            // The holder must already be set. AdShowLambda fills it before the first load.
            val holder = holder.element!!
            // The final true marks a repeat load; the first load in AdShowLambda passes false.
            holder.load(
                holder.mAdConfigManager,
                holder.loadedObserver,
                holder.impressionObserver,
                holder.closeObserver,
                holder.reloadObserver,
                holder.failedObserver,
                true
            )
        }
    }
}
