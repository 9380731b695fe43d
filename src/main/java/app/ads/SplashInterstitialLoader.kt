package app.ads

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import callbacks.AdFailureCallback
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import app.ads.AdDeniedOffline.INSTANCE as NoNetwork
import app.ads.AdDeniedPremium.INSTANCE as AdFree
import app.ads.AdDeniedDisabled.INSTANCE as AdDisabled
import app.ads.AdDeniedLoading.INSTANCE as AlreadyRequested
import app.ads.AdDeniedSessionLimit.INSTANCE as SessionCountExceeded
import app.ads.AdDeniedReadyToGo.INSTANCE as ReadyToLoad
import app.ads.AdDeniedAlreadyLoaded.INSTANCE as AlreadyLoaded
import app.ads.AdDeniedInitFailed.INSTANCE as NotInitialized
import app.ads.AdDeniedLoadCountEnabled as LoadOnCountNotReached

/**
 * Loads a fullscreen interstitial ad required by the app.
 *
 */
class SplashInterstitialLoader(context: Application) {

    /**
     * The interstitial ad object, which is necessary for showing the ad.
     *
     */
    var interstitialAd: InterstitialAd? = null
    var loadTime: Long = 0

    /**
     * State tracking if ad was already requested.
     *
     */
    var adRequested: Boolean = false

    /**
     * Configuration of this ad, taken from the config manager.
     *
     */
    lateinit var adConfig: AdConfig

    /**
     * Manager whose config and name this loader uses.
     *
     */
    lateinit var adConfigManager: AdConfigManager

    /** Observers */
    var startObserver: MutableLiveData<Unit>? = null
    var finishObserver: MutableLiveData<Unit>? = null
    var firstObserver: MutableLiveData<Unit>? = null
    var secondObserver: MutableLiveData<Unit>? = null
    var loadedObserver: MutableLiveData<Unit>? = null
    var failedObserver: MutableLiveData<Unit>? = null

    val adLoadListener: AdLoadListener = AdLoadListener(this, 1)

    /**
     * Session count.
     *
     */
    var sessionCount: Long = 1

    /**
     * Counter compared against the config's load-on count.
     */
    var loadOnCounter: Long = 0


    /**
     * Loading dialog.
     *
     */
    var loadingDialog: Dialog? = null

    /**
     * Context used for ad loading.
     *
     */
    val appContext: Context = context

    var pendingTask: AdFailureCallback? = null

    /**
     * Built on first use; adConfigManager must be set by then, so tracking before
     * loadSplashInterstitial fails.
     */
    val analyticsTracker: AdAnalyticsTracker by lazy(LambdaDispatch(this, 1)::createTracker)

    /**
     * True when the session count is past the configured one and that one is not zero.
     */
    fun isSessionCountExceeded(): Boolean {
        // A configured session count of zero never limits loading. Example: limit 3, sessionCount
        // 4 gives true.
        return sessionCount > adConfig.fullScreenAdSessionCount &&
            adConfig.fullScreenAdSessionCount != 0L
    }

    fun resolveAdState(): AdDenialReason {
        val context = appContext
        // Checks run in priority order; only the first failing one is reported.
        return if (!AdHelper.isNetworkAvailable(context)) {
            NoNetwork
        } else if (AdHelper.isAdFree(context)) {
            AdFree
        } else if (!adConfig.isAdShow) {
            AdDisabled
        } else if (adRequested) {
            AlreadyRequested
        } else if (isSessionCountExceeded()) {
            SessionCountExceeded
        } else {
            ReadyToLoad
        }
    }

    /**
     * Resolves the ad state and requests an interstitial ad when loading is allowed.
     *
     * @param adConfigManager Manager whose config and name are used for this ad.
     * @param start Observer passed on to the load callback.
     * @param finish Observer passed on to the load callback.
     * @param onExitApp Notified when no ad is requested.
     */
    fun loadSplashInterstitial(
        adConfigManager: AdConfigManager,
        start: MutableLiveData<Unit>?,
        finish: MutableLiveData<Unit>?,
        onExitApp: MutableLiveData<Unit>?
    ) {
        // Both lateinit fields must be set before resolveAdState reads adConfig.
        this.adConfigManager = adConfigManager
        adConfig = adConfigManager.adConfig
        startObserver = start
        finishObserver = finish
        Log.e("TAG", "loadSplashInterAD: 35366636 before 1 ")

        AdHelper.logError(
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} :$sessionCount > ${adConfig.fullScreenAdSessionCount} = ${sessionCount > adConfig.fullScreenAdSessionCount}",
            "InterAdLoaderX"
        )

        // A state that allows loading is refined by the cached ad, the SDK setup and the counters
        var state: AdDenialReason = resolveAdState()
        // Only a state that allows loading is refined; any other state is kept as resolved.
        if (state == ReadyToLoad) {
            state = if (interstitialAd != null) {
                AlreadyLoaded
            } else if (!AdsInitializer.isInitialized) {
                NotInitialized
            } else if (adConfig.fullScreenAdLoadOnCount > 0L &&
                loadOnCounter != adConfig.fullScreenAdLoadOnCount
            ) {
                LoadOnCountNotReached(adConfig.fullScreenAdCount)
            } else if (isSessionCountExceeded()) {
                SessionCountExceeded
            } else {
                ReadyToLoad
            }
        }
        // onExitApp is notified on every path that skips the request, so a caller waiting on it is
        // never left hanging.
        if (state != ReadyToLoad) {
            onExitApp?.value = Unit
            AdHelper.logError(
                "${adConfigManager.name}_${adConfigManager.adConfig.adType} $state",
                "InterAdLoaderX"
            )
            return
        }

        // Using ApplovinAdapter extras to mute the ads
        val extras = AppLovinExtras.Builder()
            .setMuteAudio(true)
            .build()
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .build()
        val adId = adConfig.adId
        val adUnitId = AdHelper.resolveAdId(appContext, adId)

        Log.e("TAG", "loadSplashInterAD: 35366636 before 1 12  $adUnitId ")
        AdHelper.log(
            adConfigManager.name + "_" + adConfigManager.adConfig.adType + " Ad loaded request",
            "InterAdLoaderX"
        )
        AdHelper.logEvent(
            appContext,
            adConfigManager.name + "_" + adConfigManager.adConfig.adType + "_request"
        )
        analyticsTracker.trackAdRequest()
        // Set before the load call so a second call during loading resolves to AlreadyRequested
        // instead of sending a duplicate request.
        adRequested = true
        InterstitialAd.load(
            appContext,
            adUnitId,
            adRequest,
            InterstitialLoadCallback(
                this,
                adConfigManager,
                start,
                finish
            )
        )
    }

}
