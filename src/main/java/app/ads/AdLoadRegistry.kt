package app.ads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Top-level form of [AdHelper.observeAsLiveData], used by the ad loaders; [listener] takes the
 * type its LiveData is set with (Unit for events, the NativeAd when one loads, a String message).
 */
@Suppress("UNCHECKED_CAST")
fun <T> asLiveData(owner: LifecycleOwner, listener: (T) -> Unit): MutableLiveData<Any?> =
    AdHelper.observeAsLiveData(owner) { value -> listener(value as T) }

/** Logs an ad message under the ad manager's debug tag. */
fun log(message: String) = AdHelper.logDebug(message)

/** Top-level form of [AdHelper.bindLoadingObserver]. */
fun bindLoadingObserver(layout: android.widget.FrameLayout?, lifecycleOwner: LifecycleOwner) =
    AdHelper.bindLoadingObserver(layout, lifecycleOwner)

/** Top-level form of [AdHelper.shouldSkipAd]: premium, offline or disabled placement. */
fun shouldSkipAd(application: android.app.Application, adConfig: com.hm.admanagerx.AdConfig): Boolean =
    with(AdHelper) { application.shouldSkipAd(adConfig) }

/** Top-level form of [AdHelper.showShimmerPlaceholder]. */
fun showShimmerPlaceholder(application: android.app.Application, layout: android.widget.FrameLayout?, layoutRes: Int) =
    with(AdHelper) { application.showShimmerPlaceholder(layout, layoutRes) }

/** Messages of the ad loaders. */
object AdConstants {
    /**
     * Being const, this text is inlined where it is used.
     */
    const val adNotShownMessage = "ad not shown: the placement is disabled"
}

/** Top-level form of [AdHelper.registerAdLoadCallback], used by the ad loaders. */
fun registerAdLoadCallback(adConfigManager: AdConfigManager, onAdLoad: MutableLiveData<Any?>) =
    AdHelper.registerAdLoadCallback(adConfigManager, onAdLoad)

/**
 * The refusals every ad load checks first, in the order [SplashInterstitialLoader.resolveAdState]
 * checks them: offline, premium (ad free), ads disabled for this placement.
 */
internal fun isAdRefused(context: android.content.Context, adConfigManager: AdConfigManager): Boolean {
    // The checks run left to right and stop at the first true one. Offline wins, so the premium
    // state and the placement flag are not read without a network.
    return !AdHelper.isNetworkAvailable(context) ||
        AdHelper.isAdFree(context) ||
        !adConfigManager.adConfig.isAdShow
}
