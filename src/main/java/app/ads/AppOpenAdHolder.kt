package app.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.G_2
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.hm.admanagerx.AdConfig

/** Loads and shows the app-open ad of one placement. */
class AppOpenAdHolder(val application: Application) {
    lateinit var adConfigManager: AdConfigManager
    val adConfig: AdConfig get() = adConfigManager.adConfig
    var appOpenAd: AppOpenAd? = null
    var adRequested = false
    var isShowing = false
    var loadingDialog: Dialog? = null
    var startObserver: G_2<Unit>? = null
    var finishObserver: G_2<Unit>? = null

    /**
     * Process-lifecycle observer of an app-level app-open ad; AdManagerBase.removeAd takes it off
     * the process lifecycle. It does nothing by itself.
     */
    val observer: LifecycleObserver = object : DefaultLifecycleObserver {}

    /** Tells [start] when an ad is ready, [finish] when the load failed, [skipped] when refused. */
    fun loadAppOpenAd(adConfigManager: AdConfigManager, start: G_2<Unit>?, finish: G_2<Unit>?, skipped: G_2<Unit>?) {
        this.adConfigManager = adConfigManager
        startObserver = start
        finishObserver = finish
        if (isAdRefused(application, adConfigManager)) {
            skipped?.h(Unit)
            return
        }
        if (appOpenAd != null) {
            start?.h(Unit)
            return
        }
        if (adRequested) return
        adRequested = true
        val adUnitId = AdHelper.resolveAdId(application, adConfigManager.adConfig.adId)
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                adRequested = false
                appOpenAd = ad
                startObserver?.h(Unit)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                adRequested = false
                AdHelper.logError("${adConfigManager.name}_app_open $error", "AppOpenAdX")
                finishObserver?.h(Unit)
            }
        })
    }

    /** Shows the loaded ad; without one (or while one shows), [failed] is told at once. */
    fun showAd(
        activity: Activity,
        impression: MutableLiveData<Any?>?,
        shown: MutableLiveData<Any?>?,
        hidden: MutableLiveData<Any?>?,
        click: MutableLiveData<Any?>?,
        dismiss: MutableLiveData<Any?>?,
        failed: MutableLiveData<Any?>?,
    ) {
        val ad = appOpenAd
        if (ad == null || isShowing) {
            failed?.value = Unit
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowing = true
                appOpenAd = null
                shown?.value = Unit
            }

            override fun onAdImpression() {
                impression?.value = Unit
            }

            override fun onAdClicked() {
                click?.value = Unit
            }

            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                hidden?.value = Unit
                dismiss?.value = true
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isShowing = false
                appOpenAd = null
                failed?.value = Unit
            }
        }
        ad.show(activity)
    }
}
