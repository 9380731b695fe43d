package app.ads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** Top-level form of [AdHelper.observeAsLiveData], used by the ad loaders. */
fun asLiveData(owner: LifecycleOwner, listener: (Any?) -> Unit): MutableLiveData<Any?> =
    AdHelper.observeAsLiveData(owner, listener)

/** Top-level form of [AdHelper.registerAdLoadCallback], used by the ad loaders. */
fun registerAdLoadCallback(adConfigManager: AdConfigManager, onAdLoad: MutableLiveData<Any?>) =
    AdHelper.registerAdLoadCallback(adConfigManager, onAdLoad)

/**
 * The refusals every ad load checks first, in the order [SplashInterstitialLoader.resolveAdState]
 * checks them: offline, premium (ad free), ads disabled for this placement.
 */
internal fun isAdRefused(context: android.content.Context, adConfigManager: AdConfigManager): Boolean {
    return !AdHelper.isNetworkAvailable(context) ||
        AdHelper.isAdFree(context) ||
        !adConfigManager.adConfig.isAdShow
}
