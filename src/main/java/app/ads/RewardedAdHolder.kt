package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Loads and shows the rewarded ad of one placement. */
class RewardedAdHolder(application: Application) {
    /**
     * The application is kept rather than an activity, so a load started here holds no screen.
     */
    val appContext: Context = application
    /**
     * This is set on every loadRewardedAd call; reading adConfig or analyticsTracker before the
     * first load throws.
     */
    lateinit var adConfigManager: AdConfigManager
    var rewardedAd: RewardedAd? = null
    var adRequested = false
    var startObserver: MutableLiveData<Unit>? = null
    var finishObserver: MutableLiveData<Unit>? = null
    val adConfig: com.hm.admanagerx.AdConfig get() = adConfigManager.adConfig
    var loadingDialog: android.app.Dialog? = null

    /** Counter compared against the config's load-on count (1 right after a show). */
    var loadOnCounter = 0L

    /** Ads shown this session (counted only under a session limit). */
    var sessionCount = 0L
    /**
     * The tracker is built on first access from the name current at that moment, and later loads
     * with another config keep that first name.
     */
    val analyticsTracker by lazy { com.hm.admanagerx.adsanalysis.AdAnalyticsTracker(adConfigManager.name) }

    /** Observers of the ad's full-screen events, told by its ForwardingAdCallback. */
    var showObserver: MutableLiveData<Any?>? = null
    var impressionObserver: MutableLiveData<Any?>? = null
    var clickObserver: MutableLiveData<Any?>? = null
    var dismissObserver: MutableLiveData<Any?>? = null

    /** Tells [start] when an ad is ready, [finish] when the load failed, [skipped] when refused. */
    fun loadRewardedAd(adConfigManager: AdConfigManager, start: MutableLiveData<Unit>?, finish: MutableLiveData<Unit>?, skipped: MutableLiveData<Unit>?) {
        // Observers are replaced on every call, so a pending load reports to the latest caller's
        // observers, not to those of the call that started it.
        this.adConfigManager = adConfigManager
        startObserver = start
        finishObserver = finish
        if (isAdRefused(appContext, adConfigManager)) {
            skipped?.value = Unit
            return
        }
        // A cached ad is reported ready at once, with no new request.
        if (rewardedAd != null) {
            start?.value = Unit
            return
        }
        // While a request is in flight, further calls only swap the observers.
        if (adRequested) return
        adRequested = true
        val adUnitId = AdHelper.resolveAdId(appContext, adConfigManager.adConfig.adId)
        RewardedAd.load(appContext, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // The flag is cleared on both outcomes so that the next call can request again.
                adRequested = false
                rewardedAd = ad
                startObserver?.value = Unit
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                adRequested = false
                AdHelper.logError("${adConfigManager.name}_rewarded $error", "RewardedAdLoaderX")
                finishObserver?.value = Unit
            }
        })
    }

    /**
     * Shows the loaded ad; without one, [failed] is told at once. [reward] receives the RewardItem
     * earned, [dismissed] whether a reward was earned before the ad closed.
     */
    fun showAd(
        activity: Activity,
        click: MutableLiveData<Any?>?,
        load: MutableLiveData<Any?>?,
        impression: MutableLiveData<Any?>?,
        shown: MutableLiveData<Any?>?,
        hidden: MutableLiveData<Any?>?,
        reward: MutableLiveData<Any?>?,
        dismissed: MutableLiveData<Any?>?,
        failed: MutableLiveData<Any?>?,
    ) {
        val ad = rewardedAd
        if (ad == null) {
            failed?.value = Unit
            return
        }
        // This is per show and read by the dismissal callback; the reward listener sets it before
        // the ad closes.
        var earned = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // The ad is dropped once on screen, so a second showAd reports failed instead of
                // replaying it; a new load is needed.
                rewardedAd = null
                shown?.value = Unit
            }

            override fun onAdImpression() {
                impression?.value = Unit
            }

            override fun onAdClicked() {
                click?.value = Unit
                hidden?.value = Unit
            }

            override fun onAdDismissedFullScreenContent() {
                dismissed?.value = earned
            }

            // A failed show also drops the ad, so showing again needs a fresh load.
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                rewardedAd = null
                failed?.value = Unit
            }
        }
        ad.show(activity) { item ->
            earned = true
            reward?.value = item
        }
    }
}
