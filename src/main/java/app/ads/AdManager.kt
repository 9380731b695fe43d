/*
 * A singleton that routes ad work by the type string in each AdConfigManager's config. Full-screen
 * ads are loaded through loadFullScreenAd and shown by looking up their holders in appOpenAds,
 * interstitialAds or rewardedAds. Inline native and banner ads are loaded by wrapping a lambda
 * object in a lifecycle-bound LiveData observer and registering it for the manager. init should
 * run first: it stores the application and sets isReady, optionally after a splash progress loop
 * and mediation SDK setup. fetchRemoteConfig installs Firebase Remote Config defaults and reports
 * the fetch outcome on the main thread.
 */
package app.ads

import android.app.Application
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.appcompat.app.AppCompatActivity
import callbacks.AdFailureCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hm.admanagerx.AdConfig
import fetch.ViewFetchCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import listener.AdClickCallback

object AdManager :AdManagerBase() {

    /**
     * Set to false at the start of init and to true once init's work is done, so it also reads
     * false while the splash path is still running.
     */
    var isReady= false

    fun loadAppOpenAd(
        lifecycleOwner: androidx.lifecycle.ProcessLifecycleOwner,
        adConfigManager: AdConfigManager
    ) {

        // Writes into the caller's config object, so the "app_open" type stays on that manager for
        // later calls such as showAd.
        adConfigManager.config.adType = "app_open"

        loadFullScreenAd(lifecycleOwner, adConfigManager, null, null, null)
    }

    fun fetchRemoteConfig(
        callback: (Task<Boolean?>?) -> Unit
    ) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // A one-second minimum fetch interval means almost every call goes to the server instead
        // of reusing cached values.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        val defaultConfigMap = mapOf(
            "IS_MAIN_NATIVE_AD_AT_BOTTOM" to true,
            "IS_BATCH_NATIVE_AD_AT_BOTTOM" to true,
            "IS_FAVOURITE_NATIVE_AD_AT_BOTTOM" to true,
            "IS_SHOW_COLLAPSIBLE_BANNER_ON_CREATED_BARCODE_FROM_DIALOG" to false,
        )
        remoteConfig.setDefaultsAsync(defaultConfigMap)

        // The callback receives a successful true result, or the failed task when fetchAndActivate
        // fails (offline, for example); the defaults then stay in force.
        CoroutineScope(Dispatchers.IO).launch {
            // The Boolean from fetchAndActivate is dropped: any fetch that does not throw is
            // reported as a successful true, even when no new values were activated.
            val fetched: Task<Boolean?> = try {
                remoteConfig.fetchAndActivate().await()
                Tasks.forResult(true)
            } catch (e: Exception) {
                Tasks.forException(e)
            }
            // The callback always runs on the main thread, so it may touch UI.
            withContext(Dispatchers.Main){
                callback.invoke(fetched)
            }
        }
    }

    /**
     * With enableSplashAd the work runs on an IO coroutine and initializeAdReady is called later
     * on the main thread. Without it, initializeAdReady runs synchronously on the caller's thread
     * before init returns.
     */
    fun init(application:Application,enableSplashAd:Boolean = false, initializeAdReady:(()->Unit)? = null){
        this.application = application
        this.isReady = false
        if (enableSplashAd) {
            CoroutineScope(Dispatchers.IO).launch {
                // The loop condition is first checked against this default AdConfig, before any
                // remote fetch, so the defaults alone decide whether the loop runs even once.
                var adConfig = AdConfig()

                // Define loading steps
                val loadingSteps = listOf(
                    "Initializing SDK" to 15,
                    "Loading configurations" to 25,
                    "Setting up networks" to 30,
                    "Configuring UI" to 20,
                    "Almost ready" to 10
                )

                var currentProgress = 0
                // Loops while the remote config enables the full-screen percentage display and the
                // progress is below its loading percentage (at most 100, which one pass reaches).
                while (adConfig.showFullScreenAdLoadingPercentage && adConfig.loadingDialogConfigResponsePercentage.coerceAtMost(100) > currentProgress) {
                    // Refreshed on each pass with an empty name, so the next loop check sees the
                    // remote values.
                    adConfig = adConfig.fetchAdConfigFromRemote(
                        ""
                    )

                    for ((index, _) in loadingSteps.withIndex()) {

                        // Calculate target progress for this step
                        val targetProgress = ((index + 1).toFloat() / loadingSteps.size * 100).toInt()

                        // await suspends until the returned animation task completes, so the steps
                        // animate one after another.
                        InitialAppOpenStartActivity.animateToProgress(targetProgress).await()

                        // Recorded only after the animation finishes. With the delays of 100, 120,
                        // 140, 160 and 180 ms, one pass takes at least 700 ms plus animation time
                        // and ends at 100.
                        currentProgress = targetProgress

                        // Short delay that grows with each step
                        delay(100 + (index * 20L))
                    }
                }

                withContext(Dispatchers.Main){
                    // The mediation SDK is set up only when the application is a MyApp. It runs on
                    // the main thread, before isReady is set.
                    if (application is MyApp) {
                        application.initializeMediationSdk()
                    }
                }

                // Set before the callback runs, so initializeAdReady already sees isReady as true.
                isReady = true

                withContext(Dispatchers.Main){
                    initializeAdReady?.invoke()
                }
            }
        } else {
            // Without the splash path the manager is ready at once and initializeAdReady runs now.
            isReady = true
            initializeAdReady?.invoke()
        }
    }


    /**
     * If an interstitial is registered under the same name, the manager it holds is used instead
     * of the argument. That manager is then passed to removeAd.
     */
    fun loadForManager(adConfigManager: AdConfigManager){
        var manager = adConfigManager
        // Prefer the manager kept by an already registered interstitial
        if (interstitialAds[adConfigManager.name] != null){
            manager = interstitialAds[adConfigManager.name]!!.adConfigManager
        }
        removeAd(manager)
    }

    /**
     * onAdLoading runs first, even if nothing is registered afterwards. The type is forced to
     * "native" before the remote config is read, so a remote "banner" value can still switch it.
     * Any other type registers nothing, and none of the callbacks run.
     */
    fun loadNativeOrBannerAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout,
        onShown: (() -> Unit)? = null,
        onImpression: ((LoadAdError?) -> Unit)? = null,
        onClick: AdClickCallback? = null,
        onFailed: (() -> Unit)? = null,
        onAdLoading: (() -> Unit)? = null,
    ) {
        onAdLoading?.invoke()

        adConfigManager.config.adType = "native"

        // Looked up by the manager's name. Only the returned config picks the branch; the
        // manager's own adType stays "native".
        val config = adConfigManager.config.fetchAdConfigFromRemote(adConfigManager.name)

        // BannerAdLambda and NativeAdLambda get the same arguments, with this object as their
        // onAdCreated.
        if (config.adType == "banner") {
            AdHelper.registerAdLoadCallback(
                adConfigManager,
                AdHelper.observeAsLiveData(
                    lifecycleOwner,
                    BannerAdLambda(
                        container = container,
                        context = lifecycleOwner,
                        adConfigManager = adConfigManager,
                        onAdCreated = this,
                        onAdRetry = onFailed,
                        onAdShown = onShown,
                        null,
                        onClick,
                        onImpression
                    )
                )
            )
        } else if (config.adType == "native") {
            AdHelper.registerAdLoadCallback(
                adConfigManager,
                AdHelper.observeAsLiveData(
                    lifecycleOwner,
                    NativeAdLambda(
                        container = container,
                        context = lifecycleOwner,
                        adConfigManager = adConfigManager,
                        onAdCreated = this,
                        onAdRetry = onFailed,
                        onAdShown = onShown,
                        null,
                        onClick,
                        onImpression
                    )
                )
            )
        }
    }

    /**
     * The manager is resolved through interstitialAds as in loadForManager, and then its adType
     * picks the branch. When no holder is registered for the type, onFailed runs at once. An
     * unrecognised type does nothing and calls no callback.
     */
    fun showAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onShown: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
        onDismissed: (() -> Unit)? = null,
        ignoreFrequency: Boolean = false,
    ) {
        var manager = adConfigManager
        if (interstitialAds[adConfigManager.name] != null){
            manager = interstitialAds[adConfigManager.name]!!.adConfigManager
        }
        when (manager.config.adType) {
            "app_open" -> {
                val appOpenAdHolder = appOpenAds[manager.name]
                if (appOpenAdHolder != null) {
                    // Each caller callback is wrapped and bound to the activity's lifecycle
                    // through observeAsLiveData. The hidden observer carries no caller callback.
                    val shownObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(onShown, 20))
                    val impressionObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(onImpression, 21))
                    val clickObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(onClick, 22))
                    val hiddenObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(null, 23))
                    val dismissObserver = AdHelper.observeAsLiveData(activity,IndexedCallback(9) { onDismissed?.invoke() })
                    val failedObserver =  AdHelper.observeAsLiveData(activity,AdEventCallback(onFailed, 24))

                    appOpenAdHolder.showAd(
                        activity,
                        impressionObserver,
                        shownObserver,
                        hiddenObserver,
                        clickObserver,
                        dismissObserver,
                        failedObserver
                    )
                } else {
                    // Runs synchronously, so a caller chaining on onFailed continues straight
                    // away.
                    onFailed?.invoke()
                }
            }

            "inter" -> {
                val interstitialLoader = interstitialAds[manager.name]
                if (interstitialLoader != null) {
                    val impressionObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(onImpression, 25))
                    val shownObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(onShown, 26))
                    val hiddenObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(onClick, 27))
                    val clickObserver = null
                    val dismissObserver = AdHelper.observeAsLiveData(activity,IndexedCallback(10, null))
                    // For interstitials, onDismissed is passed as an AdFailureCallback rather than
                    // through a LiveData observer.
                    val dismissCallback = AdFailureCallback(onDismissed, 2)
                    val loadObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(null, 28))
                    val failedObserver = AdHelper.observeAsLiveData(activity,AdEventCallback(onFailed, 29))

                    // ignoreFrequency is passed only on this branch. The app open and rewarded
                    // holders do not receive it.
                    interstitialLoader.showAd(
                        activity,
                        clickObserver,
                        loadObserver,
                        impressionObserver,
                        shownObserver,
                        hiddenObserver,
                        dismissObserver,
                        dismissCallback,
                        failedObserver,
                        ignoreFrequency
                    )
                } else {
                    onFailed?.invoke()
                }
            }

            "rewarded" -> {
                val rewardedAdHolder = rewardedAds[manager.name]
                if (rewardedAdHolder != null) {
                    val impressionObserver = AdHelper.observeAsLiveData(activity,RewardedEventCallback(onImpression, 0))
                    val shownObserver = AdHelper.observeAsLiveData(activity,RewardedEventCallback(onShown, 1))
                    val hiddenObserver = AdHelper.observeAsLiveData(activity,RewardedEventCallback(onClick, 2))
                    val clickObserver = null
                    val dismissObserver = AdHelper.observeAsLiveData(activity,IndexedCallback(11, null))
                    // The dismiss and reward observers are built without caller callbacks, so
                    // showAd gives the caller no hook for the earned reward or the dismissal.
                    val earnedRewardObserver = AdHelper.observeAsLiveData(activity,IndexedCallback(12, null))
                    val loadObserver = AdHelper.observeAsLiveData(activity,RewardedEventCallback(null, 3))
                    val failedObserver = AdHelper.observeAsLiveData(activity,RewardedEventCallback(onFailed, 4))

                    rewardedAdHolder.showAd(
                        activity,
                        clickObserver,
                        loadObserver,
                        impressionObserver,
                        shownObserver,
                        hiddenObserver,
                        dismissObserver,
                        earnedRewardObserver,
                        failedObserver,
                    )
                } else {
                    onFailed?.invoke()
                }
            }

            else -> {}
        }
    }

    /**
     * Unlike loadNativeOrBannerAd, no type is forced first: the remote adType and adId are copied
     * into the manager's config and stay there. If the type is neither "banner" nor "native",
     * nothing is registered and viewFetchResult is never called.
     */
    fun loadInScreenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout,
        onShown: (() -> Unit)? = null,
        onImpression: ((LoadAdError?) -> Unit)? = null,
        viewFetchResult: ViewFetchCallback
    ) {
        val config = adConfigManager.config.fetchAdConfigFromRemote(adConfigManager.name)

        val adType = config.adType

        adConfigManager.config.adType = adType
        adConfigManager.config.adId = config.adId

        Log.e("TAG", "loadInScreenAdWithTypeCheckExperiment: ${"45454554"} ${config.adType} ${adConfigManager.config.adId}", )

        if (adType == "banner") {
            AdHelper.registerAdLoadCallback(
                adConfigManager,
                AdHelper.observeAsLiveData(
                    lifecycleOwner,
                    InScreenBannerLambda(
                        container = container,
                        context = lifecycleOwner,
                        adConfigManager = adConfigManager,
                        onAdCreated = this,
                        null,
                        onShown,
                        null,
                        onImpression,
                        viewFetchResult
                    )
                ))
        } else if (adType == "native") {
            AdHelper.registerAdLoadCallback(
                adConfigManager,
                AdHelper.observeAsLiveData(
                    lifecycleOwner,
                    InScreenNativeLambda(
                        container = container,
                        context = lifecycleOwner,
                        adConfigManager = adConfigManager,
                        onAdCreated = this,
                        null,
                        onShown,
                        null,
                        onImpression,
                        viewFetchResult
                    )
                ))
        }
    }

    /** Loads the full-screen ad of [adConfigManager] as its configured type selects. */
    fun loadAd(lifecycleOwner: LifecycleOwner, adConfigManager: AdConfigManager) =
        loadFullScreenAd(lifecycleOwner, adConfigManager, null, null, null)

    /**
     * Shows the native ad of [adConfigManager] in [container] (a shimmer while it loads; without a
     * container it is only loaded, for [showLoadedAd]): [onShown] runs once it has
     * loaded, [onFailed] when it cannot (no fill, premium, offline or disabled),
     * [onClose] when it closes.
     */
    fun showNativeAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: FrameLayout?,
        onShown: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null
    ) {
        // Uses the registerAdLoadCallback and asLiveData defined on this class or its base, not
        // the AdHelper ones. A null container is passed straight to AdShowLambda.
        registerAdLoadCallback(
            adConfigManager,
            asLiveData(
                lifecycleOwner,
                AdShowLambda(
                    container, lifecycleOwner, adConfigManager, this,
                    onFailed = onFailed, onShown = onShown,
                    onClose = onClose, onImpression = null, onReward = null
                )
            )
        )
    }

    @Deprecated("Depre")
    fun loadInterstitialAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager
    ) {

        // Works like loadAppOpenAd, but the manager's type is switched to "inter", so showAd later
        // takes the interstitial branch.
        adConfigManager.config.adType = "inter"

        loadFullScreenAd(lifecycleOwner, adConfigManager, null, null, null)
    }

    /**
     * Shows the interstitial of [adConfigManager]: [onAdShow] when it shows, [onAdCompleted] when
     * it is closed, [onAdFailed] when none can show; [onShowAdComplete] runs after either end.
     */
    fun showInterstitialAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdShow: () -> Unit,
        onAdCompleted: () -> Unit,
        onAdFailed: () -> Unit,
        onShowAdComplete: () -> Unit
    ) {
        // onShowAdComplete runs once on each ending path, after onAdFailed or after onAdCompleted.
        // onShown is not paired with it.
        showAd(
            activity, adConfigManager, onShown = onAdShow,
            onFailed = { onAdFailed(); onShowAdComplete() },
            onDismissed = { onAdCompleted(); onShowAdComplete() }
        )
    }

    /** Puts the already loaded native ad of [adConfigManager] into [container], if there is one. */
    fun showLoadedAd(adConfigManager: AdConfigManager, container: FrameLayout?) {
        // Does nothing when no native ad is stored under the manager's name.
        nativeAds[adConfigManager.name]?.show(container)
    }
}
