package app.ads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Runs once ads are ready: loads the full-screen ad of [adConfigManager] through the holder cached
 * under its name (created on first use). [kind] picks the format: 0 app open, 1 interstitial,
 * 2 rewarded. The caller hears exactly one of [onLoaded], [onFailed] (with the placement) or
 * [onSkipped] (nothing was requested: offline, premium, disabled, limits, already loaded).
 */
class AdLoadLambda(
    private val adConfigManager: AdConfigManager,
    private val onSkipped: (() -> Unit)?,
    private val manager: AdManagerBase,
    private val lifecycleOwner: LifecycleOwner,
    private val onLoaded: (() -> Unit)?,
    private val onFailed: ((String) -> Unit)?,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * The action runs only while the owner is at least started. A value set earlier is delivered
     * when it becomes so, and the observer is removed when the owner is destroyed.
     */
    private fun observer(action: () -> Unit): MutableLiveData<Unit> {
        val liveData = MutableLiveData<Unit>()
        liveData.observe(lifecycleOwner) { action() }
        return liveData
    }

    override fun invoke(value: Any?) {
        // The incoming value is not used.
        val name = adConfigManager.name
        val loaded = observer { onLoaded?.invoke() }
        // Message example: placement INTER_AD_SCAN_RESULT with type inter gives
        // "INTER_AD_SCAN_RESULT_inter failed to load".
        val failed = observer { onFailed?.invoke("${name}_${adConfigManager.adConfig.adType} failed to load") }
        val skipped = observer { onSkipped?.invoke() }
        // Any kind other than 1 or 2 loads an app-open ad.
        when (kind) {
            // getOrPut keeps one loader per placement name, so repeated calls share its state and
            // cached ad.
            1 -> manager.interstitialAds.getOrPut(name) { SplashInterstitialLoader(manager.application) }
                .loadSplashInterstitial(adConfigManager, loaded, failed, skipped)

            2 -> manager.rewardedAds.getOrPut(name) { RewardedAdHolder(manager.application) }
                .loadRewardedAd(adConfigManager, loaded, failed, skipped)

            else -> manager.appOpenAds.getOrPut(name) { AppOpenAdHolder(manager.application) }
                .loadAppOpenAd(adConfigManager, loaded, failed, skipped)
        }
    }
}
