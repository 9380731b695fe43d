package app.ads

import android.app.Application
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.ConcurrentHashMap

/**
 * Base class for ad managers.
 * Contains common ad storage and loading logic shared across different ad management implementations.
 *
 * Features:
 * - Thread-safe ad storage using ConcurrentHashMap
 */
abstract class AdManagerBase {
    // Application reference for ad operations
    lateinit var application: Application

    // Internal storage for different types of ads - using ConcurrentHashMap for thread safety
    val interstitialAds = ConcurrentHashMap<String, SplashInterstitialLoader>()
    /**
     * All caches are keyed by the ad config name, so one name maps to at most one holder per ad
     * type.
     */
    val nativeAds = ConcurrentHashMap<String, NativeAdHolder>()
    val bannerAds = ConcurrentHashMap<String, BannerAdHolder>()
    val rewardedAds = ConcurrentHashMap<String, RewardedAdHolder>()
    val appOpenAds = ConcurrentHashMap<String, AppOpenAdHolder>()

    /**
     * Plain ArrayList, unlike the maps above.
     */
    val loadQueue = ArrayList<Any>()

    /**
     * Destroys all loaded banner ad views and clears the cache.
     */
    fun destroyBanners() {
        // Each banner view is destroyed before the map is cleared, since cleared entries can no
        // longer be reached for cleanup.
        bannerAds.values.forEach { it.adView?.destroy() }
        bannerAds.clear()
    }

    /**
     * Removes a specific ad based on its configuration.
     * Handles cleanup of app open ad observers and removes ad from appropriate storage.
     */
    fun removeAd(adConfigManager: AdConfigManager) {
        // Any other ad type, native and banner included, is left in place by this method.
        when (adConfigManager.adConfig.adType) {
            "inter" -> interstitialAds.remove(adConfigManager.name)
            "rewarded" -> rewardedAds.remove(adConfigManager.name)
            "app_open" -> {
                // Clean up lifecycle observer for app open ads if app-level
                appOpenAds[adConfigManager.name]?.let { holder ->
                    if (holder.adConfig.isAppOpenAdAppLevel) {
                        // App-level app open ads observe the process lifecycle, so that observer
                        // must be removed or it keeps firing after the holder is dropped.
                        ProcessLifecycleOwner.get().lifecycle.removeObserver(holder.observer)
                    }
                }
                // Removed whether or not a holder or observer was found; removing a missing key
                // does nothing.
                appOpenAds.remove(adConfigManager.name)
            }
        }
    }

    /**
     * Loads a full-screen ad (interstitial, rewarded, or app open) with type checking.
     * The ad config is refreshed from remote first and its ad type picks the loader.
     *
     * @param lifecycleOwner Lifecycle owner for callback lifecycle management
     * @param adConfigManager Configuration manager for the ad to load
     */
    fun loadFullScreenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onLoaded: (() -> Unit)?,
        onFailed: ((String) -> Unit)?,
        onSkipped: (() -> Unit)?
    ) {
        Log.e("TAG", "loadFullScreenAdWithTypeCheck: 4544543636364    " + adConfigManager.name)
        val adName =
            adConfigManager.name
        // Dispatch uses the remotely fetched type, not the local config, so a remote change can
        // switch which loader runs.
        val updatedConfig = adConfigManager.adConfig.fetchAdConfigFromRemote(adName)
        Log.e(
            "TAG",
            "loadFullScreenAdWithTypeCheck: 344334  ${adConfigManager.name}  ${updatedConfig.adType}"
        )

        // The trailing number picks the loader in AdLoadLambda: 1 interstitial, 2 rewarded, 0 app
        // open. An unknown type registers nothing, so no callback ever fires.
        when (updatedConfig.adType) {
            "inter" -> registerAdLoadCallback(
                adConfigManager,
                asLiveData(
                    lifecycleOwner,
                    AdLoadLambda(
                        adConfigManager,
                        onSkipped,
                        this,
                        lifecycleOwner,
                        onLoaded,
                        onFailed,
                        1
                    )
                )
            )

            "rewarded" -> registerAdLoadCallback(
                adConfigManager,
                asLiveData(
                    lifecycleOwner,
                    AdLoadLambda(
                        adConfigManager,
                        onSkipped,
                        this,
                        lifecycleOwner,
                        onLoaded,
                        onFailed,
                        2
                    )
                )
            )

            "app_open" -> registerAdLoadCallback(
                adConfigManager,
                asLiveData(
                    lifecycleOwner,
                    AdLoadLambda(
                        adConfigManager,
                        onSkipped,
                        this,
                        lifecycleOwner,
                        onLoaded,
                        onFailed,
                        0
                    )
                )
            )
        }
    }

}
