package app.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.hm.admanagerx.AdConfig

/**
 * Loads and shows the app-open ad of one placement. An app-level placement also shows its ad when
 * the app comes to the foreground: [observer] watches the process lifecycle for that, and the
 * holder keeps the activity in front ([activity]) and the observers of the last show to show it
 * with.
 */
class AppOpenAdHolder(val application: Application) {
    val appContext: Context = application
    lateinit var adConfigManager: AdConfigManager
    val adConfig: AdConfig get() = adConfigManager.adConfig
    var appOpenAd: AppOpenAd? = null
    var adRequested = false
    var isShowing = false
    var loadingDialog: Dialog? = null
    var startObserver: MutableLiveData<Unit>? = null
    var finishObserver: MutableLiveData<Unit>? = null

    /** When the shown ad was loaded; 0 when none is cached. */
    var loadTime = 0L

    /** Ads shown this session (counted only under a session limit). */
    var sessionCount = 0L

    /** The activity in front, which an app-open ad shown on foregrounding covers. */
    var activity: Activity? = null

    /** Observers of the last show, reused when the ad shows again on foregrounding. */
    var impressionObserver: MutableLiveData<Any?>? = null
    var shownObserver: MutableLiveData<Any?>? = null
    var nullObserver: MutableLiveData<Any?>? = null
    var closeObserver: MutableLiveData<Any?>? = null
    var dismissObserver: MutableLiveData<Any?>? = null
    var failedObserver: MutableLiveData<Any?>? = null
    val showObserver: MutableLiveData<Any?>? get() = shownObserver
    val clickObserver: MutableLiveData<Any?>? get() = closeObserver

    /**
     * Process-lifecycle observer of an app-level app-open ad (added on its first load);
     * AdManagerBase.removeAd takes it off the process lifecycle.
     */
    val observer: LifecycleObserver = AdLifecycleObserver(this, 0)
    private var observing = false

    /**
     * Each holder registers its own activity callbacks. Nothing here unregisters them, so they
     * last as long as the process.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // The most recently started activity becomes the target of a foreground show.
                this@AppOpenAdHolder.activity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The target is cleared only if it is the destroyed activity, so a newer start is
                // not lost.
                if (this@AppOpenAdHolder.activity === activity) this@AppOpenAdHolder.activity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Tells [start] when an ad is ready, [finish] when the load failed, [skipped] when refused. */
    fun loadAppOpenAd(adConfigManager: AdConfigManager, start: MutableLiveData<Unit>?, finish: MutableLiveData<Unit>?, skipped: MutableLiveData<Unit>?) {
        this.adConfigManager = adConfigManager
        startObserver = start
        finishObserver = finish
        // The process observer is added at most once per holder. This runs before the refusal
        // check, so foreground watching starts even on a refused load.
        if (adConfig.isAppOpenAdAppLevel && !observing) {
            observing = true
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
        // Refusal is checked before the cache, so a cached ad is not reported while offline,
        // premium or disabled.
        if (isAdRefused(application, adConfigManager)) {
            skipped?.value = Unit
            return
        }
        if (appOpenAd != null) {
            start?.value = Unit
            return
        }
        // While a request is in flight, further calls only replace the observers. The result goes
        // to the newest start and finish observers.
        if (adRequested) return
        adRequested = true
        val adUnitId = AdHelper.resolveAdId(application, adConfigManager.adConfig.adId)
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                // Cleared before notifying, so an observer may request again at once.
                adRequested = false
                appOpenAd = ad
                loadTime = System.currentTimeMillis()
                startObserver?.value = Unit
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                adRequested = false
                AdHelper.logError("${adConfigManager.name}_app_open $error", "AppOpenAdX")
                finishObserver?.value = Unit
            }
        })
    }

    /**
     * Shows the loaded ad over [activity]; the observers are kept for a show on foregrounding.
     * Without an ad or an activity, while one shows, or when ads are refused (premium, offline,
     * disabled), [failed] is told at once.
     */
    fun showAd(
        activity: Activity?,
        impression: MutableLiveData<Any?>?,
        shown: MutableLiveData<Any?>?,
        hidden: MutableLiveData<Any?>?,
        click: MutableLiveData<Any?>?,
        dismiss: MutableLiveData<Any?>?,
        failed: MutableLiveData<Any?>?,
    ) {
        // The observers are stored before the checks, so even a failed show leaves them for the
        // next foreground show.
        impressionObserver = impression
        shownObserver = shown
        nullObserver = hidden
        closeObserver = click
        dismissObserver = dismiss
        failedObserver = failed
        val ad = appOpenAd
        // A show before any load has no config and counts as refused.
        val refused = !::adConfigManager.isInitialized || isAdRefused(application, adConfigManager)
        if (ad == null || activity == null || isShowing || refused) {
            failed?.value = Unit
            return
        }
        // The callback is attached before show, so no event of this show is missed.
        ad.fullScreenContentCallback = ForwardingAdCallback(this, 0)
        ad.show(activity)
    }
}
