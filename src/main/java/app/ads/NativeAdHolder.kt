package app.ads

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import androidx.lifecycle.MutableLiveData
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.google.android.gms.ads.nativead.NativeAd

/** Loads one placement's native ad and puts it into a container. */
class NativeAdHolder(application: Application) {
    val context: Context = application
    lateinit var mAdConfigManager: AdConfigManager
    var nativeAd: NativeAd? = null
    val isLoaded: Boolean get() = nativeAd != null
    var isImpressed = false

    /** Observers the ad listener (AdEventListener type 3) tells: failure message, clicks, impressions. */
    var failedEvent: MutableLiveData<String?>? = null
    var clickedEvent: MutableLiveData<Unit>? = null
    var impressionEvent: MutableLiveData<Unit>? = null
    val adItems: AdAnalyticsTracker by lazy(LambdaDispatch(this, 2)::createTracker)

    /**
     * Loads an ad and shows it in [container] in the placement's native layout; [onLoaded] runs
     * then, [onFailed] (after the container is emptied) when there is no ad.
     */
    fun load(
        adConfigManager: AdConfigManager,
        container: FrameLayout,
        onLoaded: () -> Unit,
        onFailed: () -> Unit,
        onClicked: () -> Unit,
        onImpression: () -> Unit,
        onClosed: () -> Unit,
    ) {
        mAdConfigManager = adConfigManager
        val adUnitId = AdHelper.resolveAdId(context, adConfigManager.adConfig.adId)
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                nativeAd?.destroy()
                nativeAd = ad
                show(container)
                // onLoaded runs after show, so the container already holds the layout.
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdHelper.logError("${adConfigManager.name}_native $error", "NativeAdX")
                    container.removeAllViews()
                    onFailed()
                }

                override fun onAdClicked() = onClicked()
                override fun onAdImpression() = onImpression()
                override fun onAdClosed() = onClosed()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Observers of the last [load] with observers; a reload tells the same ones. */
    var loadedObserver: MutableLiveData<Any?>? = null
    var impressionObserver: MutableLiveData<Any?>? = null
    var closeObserver: MutableLiveData<Any?>? = null
    var reloadObserver: MutableLiveData<Any?>? = null
    var failedObserver: MutableLiveData<Any?>? = null
    private var requesting = false

    /**
     * Loads an ad without a container: [loaded] gets the NativeAd, [impression] the ad type when it
     * is seen, [close] when it closes, [reload] after an impression (so the next ad may be
     * requested), [failed] when there is none or ads are refused (premium, offline, disabled). An
     * ad already loaded is handed to [loaded] again unless this is a reload.
     */
    fun load(
        adConfigManager: AdConfigManager,
        loaded: MutableLiveData<Any?>?,
        impression: MutableLiveData<Any?>?,
        close: MutableLiveData<Any?>?,
        reload: MutableLiveData<Any?>?,
        failed: MutableLiveData<Any?>?,
        isReload: Boolean
    ) {
        mAdConfigManager = adConfigManager
        loadedObserver = loaded
        impressionObserver = impression
        closeObserver = close
        reloadObserver = reload
        failedObserver = failed
        // Refusal is checked before the cache, so a cached ad is not handed out while offline,
        // premium or disabled.
        if (isAdRefused(context, adConfigManager)) {
            failed?.value = Unit
            return
        }
        val cached = nativeAd
        // A reload skips the cache. The fresh ad replaces the cached one and destroys it.
        if (cached != null && !isReload) {
            loaded?.value = cached
            return
        }
        // While a request is pending, further calls only swap the observers. The reply goes to the
        // newest ones.
        if (requesting) return
        requesting = true
        val adUnitId = AdHelper.resolveAdId(context, adConfigManager.adConfig.adId)
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                requesting = false
                nativeAd?.destroy()
                nativeAd = ad
                loadedObserver?.value = ad
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    requesting = false
                    AdHelper.logError("${adConfigManager.name}_native $error", "NativeAdX")
                    failedObserver?.value = Unit
                }

                override fun onAdImpression() {
                    // The impression carries the ad type, for example "native".
                    impressionObserver?.value = adConfigManager.adConfig.adType
                    // A reload signal follows every impression, so the next ad can be fetched.
                    reloadObserver?.value = Unit
                }

                override fun onAdClosed() {
                    closeObserver?.value = Unit
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Puts the placement's native layout into [container]; nothing without a loaded ad. */
    fun show(container: FrameLayout?) {
        val parent: android.view.ViewGroup = container ?: return
        // With no ad the container is left untouched.
        if (nativeAd == null) return
        // This is reached only with an ad, and having one means a load has set mAdConfigManager.
        val layout: Int = mAdConfigManager.adConfig.nativeAdLayout
        parent.removeAllViews()
        // With layout 0 the container stays empty after being cleared.
        if (layout != 0) {
            parent.addView(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }
    }
}
