/*
 * Receives the Google Mobile Ads full-screen callbacks (showed, failed to show, dismissed,
 * clicked, impression) and routes each one by the integer kind to one of seven target types. Kinds
 * 0, 1 and 2 drive an ad holder directly. They log, clear the consumed ad, take the
 * ActivityLoadingLock on show and release it on dismiss, notify nullable observers, reload when
 * configured and count sessions. Kinds 3, 4 and 5, and every other value, call the base method and
 * then forward to the listener held by an interstitial, app-open, rewarded or extra listener
 * object. The target is cast on every callback, so a kind that does not match the target's runtime
 * type throws ClassCastException.
 */
package app.ads

import app.ads.scar.ExtraAdListener
import app.ads.scar.RewardedAdListener
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import loading.ActivityLoadingLock
import mediation.AppOpenAdListener
import mediation.InterstitialAdListener
import tasks.SwitchRunnable

/**
 * Full-screen ad callback shared by several ad holders; [kind] selects how [target] is handled.
 */
class ForwardingAdCallback(
    val target: Any,
    val kind: Int
) : FullScreenContentCallback() {

    /**
     * Runs once the ad covers the screen. For the holder kinds, this is where the shown ad is
     * dropped from the holder and a replacement load may be started.
     */
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            KIND_APP_OPEN -> {
                val holder = target as AppOpenAdHolder
                // The analytics event and the log line share the prefix name + "_" + adType. For
                // example, name "splash" with adType "open" gives the event "splash_open_show".
                AdHelper.logEvent(
                    holder.appContext,
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + "_show"
                )
                AdHelper.log(
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + " Ad showed",
                    "AppOpenAdX"
                )
                // App-level app-open ads skip the lock. The dismiss branch unlocks under the same
                // condition, so the lock is set and cleared in matching pairs.
                if (!holder.adConfig.isAppOpenAdAppLevel) {
                    ActivityLoadingLock.setLocked(holder.appContext, true)
                }
                // isShowing stays true until a dismissal or a failed show resets it to false.
                holder.isShowing = true
                // The shown ad and its load time are cleared before any reload below, so the
                // holder no longer references the ad that is now on screen.
                holder.appOpenAd = null
                holder.loadTime = 0

                // Each observer is nullable. When none is attached, the notification is simply
                // skipped.
                holder.showObserver?.value = Unit

                // App-level ads reload after every show even when isAdLoadAgain is false. Unlike
                // the interstitial branch, no session limit is checked before reloading.
                if (holder.adConfig.isAdLoadAgain || holder.adConfig.isAppOpenAdAppLevel) {
                    holder.loadAppOpenAd(
                        holder.adConfigManager,
                        holder.startObserver,
                        holder.finishObserver, null
                    )
                }

                // Sessions are counted only when a positive limit is configured. A limit of 0
                // leaves sessionCount unchanged.
                if (holder.adConfig.fullScreenAdSessionCount > 0) {
                    holder.sessionCount += 1
                }
            }

            // Listener kinds call the base implementation first and then forward to the wrapped
            // listener.
            KIND_APP_OPEN_LISTENER -> {
                super.onAdShowedFullScreenContent()
                (target as AppOpenAdListener).listener.onAdOpened()
            }

            // Kind 1 targets the splash interstitial loader.
            KIND_INTERSTITIAL -> {
                (target as SplashInterstitialLoader).let {
                    AdHelper.logEvent(it.appContext, it.adConfigManager.name + "_" + it.adConfigManager.config.adType + "_show")
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " Ad showed",
                        "InterAdLoaderX"
                    )
                    it.interstitialAd = null
                    it.loadTime = 0
                    // Interstitials lock unconditionally, and the dismiss branch releases the
                    // lock.
                    ActivityLoadingLock.setLocked(it.appContext, true)

                    it.secondObserver?.value = Unit

                    // The limit check reads sessionCount before the increment below. With
                    // fullScreenAdSessionCount 3: at count 2 the check 2 < 3 passes, the ad
                    // reloads and the count becomes 3. At the next show 3 < 3 fails, so there is
                    // no reload and the count becomes 4. With a limit of 0 the check never passes
                    // while sessionCount is not negative.
                    if (it.adConfig.isAdLoadAgain && it.sessionCount < it.adConfig.fullScreenAdSessionCount) {
                        Log.d("CounterValue", "reloadAd")
                        it.loadSplashInterstitial(
                            it.adConfigManager,
                            it.startObserver,
                            it.finishObserver, null
                        )
                    }

                    if (it.adConfig.fullScreenAdSessionCount > 0) {
                        it.sessionCount += 1
                    }
                    // These two log lines report the configured limit and the count after the
                    // increment.
                    Log.d("CounterValue", "${it.adConfigManager.name}_${it.adConfigManager.config.adType} = adConfig.fullScreenAdSessionCount ${it.adConfig.fullScreenAdSessionCount}")
                    Log.d("CounterValue", "${it.adConfigManager.name}_${it.adConfigManager.config.adType} = adSessionCount ${it.sessionCount}")
                    it.analyticsTracker.trackAdShow()
                }
            }

            KIND_INTERSTITIAL_LISTENER -> {
                super.onAdShowedFullScreenContent()
                (target as InterstitialAdListener).listener.onAdOpened()
            }

            // Kind 2 targets the rewarded holder.
            KIND_REWARDED -> {
                (target as RewardedAdHolder).let {
                    AdHelper.logEvent(it.appContext, it.adConfigManager.name + "_" + it.adConfigManager.config.adType + "_show")
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " Ad showed",
                        "RewardedAdLoaderX"
                    )
                    it.rewardedAd = null
                    it.loadOnCounter = 1
                    ActivityLoadingLock.setLocked(it.appContext, true)
                    it.showObserver?.value = Unit

                    // Rewarded reload depends only on isAdLoadAgain. The session count below is
                    // incremented but never compared in this branch.
                    if (it.adConfig.isAdLoadAgain) {
                        it.loadRewardedAd(
                            it.adConfigManager,
                            it.startObserver,
                            it.finishObserver, null
                        )
                    }
                    if (it.adConfig.fullScreenAdSessionCount > 0) {
                        it.sessionCount += 1
                    }
                    it.analyticsTracker.trackAdShow()
                }
            }

            KIND_REWARDED_LISTENER -> {
                super.onAdShowedFullScreenContent()
                (target as RewardedAdListener).listener.onAdOpened()
            }

            else -> {
                // Any kind outside 0 to 5 lands here and the target is cast to ExtraAdListener.
                // For example, kind 6 forwards onAdOpened to that listener.
                super.onAdShowedFullScreenContent()
                (target as ExtraAdListener).listener.onAdOpened()
            }
        }
    }

    /**
     * Runs when the SDK could not present the ad. No branch here touches ActivityLoadingLock.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            KIND_APP_OPEN -> {
                val holder = target as AppOpenAdHolder
                // The flag is reset so the holder is not left marked as showing after a failed
                // attempt.
                holder.isShowing = false
                AdHelper.log(
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + " Ad failed to show " + adError.message,
                    "AppOpenAdX"
                )
                holder.appOpenAd = null
                holder.loadTime = 0
                // Any loading dialog opened before the attempt is closed and its reference
                // released.
                holder.loadingDialog?.dismiss()
                holder.loadingDialog = null
            }

            KIND_APP_OPEN_LISTENER -> {
                // Listener kinds receive the numeric error code and the full AdError text, not
                // only its message.
                super.onAdFailedToShowFullScreenContent(adError)
                (target as AppOpenAdListener).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }

            KIND_INTERSTITIAL -> {
                (target as SplashInterstitialLoader).let {
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " Ad failed to show " + adError.message,
                        "InterAdLoaderX"
                    )
                    // The pending task runs before the ad is cleared, so work waiting on the show
                    // still proceeds even though nothing appeared. A null task is skipped.
                    it.pendingTask?.invoke()
                    it.interstitialAd = null
                    it.loadTime = 0
                    it.loadingDialog?.dismiss()
                    it.loadingDialog = null
                    it.analyticsTracker.trackAdShowFailed()
                }
            }

            KIND_INTERSTITIAL_LISTENER -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as InterstitialAdListener).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }

            KIND_REWARDED -> {
                (target as RewardedAdHolder).let {
                    AdHelper.log(
                        it.adConfigManager.name
                                + "_" + it.adConfigManager.config.adType + " Ad failed to show " + adError.message, "RewardedAdLoaderX"
                    )
                    // The rewarded branch clears only the ad and the dialog. It leaves
                    // loadOnCounter and the session count as they were.
                    it.rewardedAd = null
                    it.loadingDialog?.dismiss()
                    it.loadingDialog = null
                    it.analyticsTracker.trackAdShowFailed()
                }
            }

            KIND_REWARDED_LISTENER -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as RewardedAdListener).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }

            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as ExtraAdListener).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }
        }
    }

    /**
     * Runs after the user closes the ad. Holder kinds notify their dismiss observer, close the
     * loading dialog and release the lock.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            KIND_APP_OPEN -> {
                val holder = target as AppOpenAdHolder
                // This mirrors the show branch: app-level ads never took the lock, so they do not
                // release it here.
                if (!holder.adConfig.isAppOpenAdAppLevel) {
                    ActivityLoadingLock.setLocked(
                        holder.appContext,
                        false
                    )
                }
                holder.isShowing = false
                AdHelper.log(
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + " Ad dismissed",
                    "AppOpenAdX"
                )
                // The app-open dismiss observer receives true, while the rewarded dismiss observer
                // receives Unit.
                holder.dismissObserver?.value = true
                holder.loadingDialog?.dismiss()
                holder.loadingDialog = null
            }

            KIND_APP_OPEN_LISTENER -> {
                super.onAdDismissedFullScreenContent()
                (target as AppOpenAdListener).listener.onAdClosed()
            }

            KIND_INTERSTITIAL -> {
                (target as SplashInterstitialLoader).let {
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " Ad dismissed",
                        "InterAdLoaderX"
                    )
                    // Dismissal of the interstitial is signalled through firstObserver. Releasing
                    // the lock comes last in this branch.
                    it.firstObserver?.value = Unit
                    it.loadingDialog?.dismiss()
                    it.loadingDialog = null
                    // Releases the lock taken unconditionally in the interstitial show branch.
                    ActivityLoadingLock.setLocked(it.appContext, false)
                }
            }

            KIND_INTERSTITIAL_LISTENER -> {
                super.onAdDismissedFullScreenContent()
                (target as InterstitialAdListener).listener.onAdClosed()
            }

            KIND_REWARDED -> {
                (target as RewardedAdHolder).let {
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " Ad dismissed",
                        "RewardedAdLoaderX"
                    )
                    it.dismissObserver?.value = Unit
                    it.loadingDialog?.dismiss()
                    it.loadingDialog = null
                    // Releases the lock taken in the rewarded show branch.
                    ActivityLoadingLock.setLocked(it.appContext, false)
                }
            }

            KIND_REWARDED_LISTENER -> {
                super.onAdDismissedFullScreenContent()
                (target as RewardedAdListener).listener.onAdClosed()
            }

            else -> {
                super.onAdDismissedFullScreenContent()
                (target as ExtraAdListener).listener.onAdClosed()
            }
        }
    }

    /**
     * Click handling. Holder kinds log the click with the same name and adType prefix as the show
     * event, ending in "_clicked", and notify an observer.
     */
    override fun onAdClicked() {
        when (kind) {
            KIND_APP_OPEN -> {
                // The app-open holder branch does not call the base implementation, whereas the
                // interstitial and rewarded holder branches do.
                val holder = target as AppOpenAdHolder
                AdHelper.log(
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + " Ad clicked",
                    "AppOpenAdX"
                )
                AdHelper.logEvent(
                    holder.appContext,
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + "_clicked"
                )
                holder.clickObserver?.value = Unit
            }

            KIND_APP_OPEN_LISTENER -> {
                super.onAdClicked()
                (target as AppOpenAdListener).listener.onAdClicked()
            }

            KIND_INTERSTITIAL -> {
                super.onAdClicked()
                (target as SplashInterstitialLoader).let {
                    // The interstitial loader reports clicks through loadedObserver.
                    it.loadedObserver?.value = Unit
                    AdHelper.logEvent(it.appContext, it.adConfigManager.name + "_" + it.adConfigManager.config.adType + "_clicked")
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " onAdClicked",
                        "InterAdLoaderX"
                    )
                    it.analyticsTracker.trackAdClicked()
                }
            }

            KIND_INTERSTITIAL_LISTENER -> {
                super.onAdClicked()
                (target as InterstitialAdListener).listener.onAdClicked()
            }

            KIND_REWARDED -> {
                super.onAdClicked()
                (target as RewardedAdHolder).let {
                    // The rewarded holder reports clicks through clickObserver before logging.
                    it.clickObserver?.value = Unit
                    AdHelper.logEvent(it.appContext, it.adConfigManager.name + "_" + it.adConfigManager.config.adType + "_clicked")
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " onAdClicked",
                        "RewardedAdLoaderX"
                    )
                    it.analyticsTracker.trackAdClicked()
                }
            }

            KIND_REWARDED_LISTENER -> {
                super.onAdClicked()
                (target as RewardedAdListener).listener.onAdClicked()
            }

            else -> {
                super.onAdClicked()
                (target as ExtraAdListener).listener.onAdClicked()
            }
        }
    }

    /**
     * Impression handling logs an "_impression" event for holder kinds. For the app-open and
     * interstitial holders it also schedules a follow-up task.
     */
    override fun onAdImpression() {
        when (kind) {
            KIND_APP_OPEN -> {
                val holder = target as AppOpenAdHolder
                AdHelper.log(
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + " Ad impression",
                    "AppOpenAdX"
                )
                AdHelper.logEvent(
                    holder.appContext,
                    holder.adConfigManager.name + "_" + holder.adConfigManager.config.adType + "_impression"
                )

                holder.impressionObserver?.value = Unit
                // A new Handler on the main looper runs DelayedAdTask 500 ms later, outside this
                // callback. The holder stays referenced by the posted task until it runs.
                Handler(Looper.getMainLooper()).postDelayed(DelayedAdTask(holder, 0), 500)
            }

            KIND_APP_OPEN_LISTENER -> {
                super.onAdImpression()
                (target as AppOpenAdListener).listener.onAdImpression()
            }

            KIND_INTERSTITIAL -> {
                super.onAdImpression()
                (target as SplashInterstitialLoader).let {
                    AdHelper.logEvent(it.appContext, it.adConfigManager.name + "_" + it.adConfigManager.config.adType + "_impression")
                    // The interstitial loader reports impressions through failedObserver.
                    it.failedObserver?.value = Unit
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " onAdImpression",
                        "InterAdLoaderX"
                    )
                    it.analyticsTracker.trackAdImpression()
                    // SwitchRunnable receives the loader and the code 23, and runs 500 ms later on
                    // the main thread.
                    Handler(Looper.getMainLooper()).postDelayed(SwitchRunnable(it, 23), 500)
                }
            }

            KIND_INTERSTITIAL_LISTENER -> {
                super.onAdImpression()
                (target as InterstitialAdListener).listener.onAdImpression()
            }

            // Rewarded impressions notify impressionObserver and schedule no follow-up task.
            KIND_REWARDED -> {
                super.onAdImpression()
                (target as RewardedAdHolder).let {
                    AdHelper.logEvent(it.appContext, it.adConfigManager.name + "_" + it.adConfigManager.config.adType + "_impression")
                    it.impressionObserver?.value = Unit
                    AdHelper.log(
                        it.adConfigManager.name + "_" + it.adConfigManager.config.adType + " onAdImpression",
                        "RewardedAdLoaderX"
                    )
                    it.analyticsTracker.trackAdImpression()
                }
            }

            KIND_REWARDED_LISTENER -> {
                super.onAdImpression()
                (target as RewardedAdListener).listener.onAdImpression()
            }

            else -> {
                super.onAdImpression()
                (target as ExtraAdListener).listener.onAdImpression()
            }
        }
    }

    /**
     * The kind codes are private, so callers pass the raw integers. Codes 0 to 2 select the holder
     * branches, 3 to 5 the listener branches, and any other value the ExtraAdListener branch.
     */
    companion object {
        private const val KIND_APP_OPEN = 0
        private const val KIND_INTERSTITIAL = 1
        private const val KIND_REWARDED = 2
        private const val KIND_INTERSTITIAL_LISTENER = 3
        private const val KIND_APP_OPEN_LISTENER = 4
        private const val KIND_REWARDED_LISTENER = 5
    }
}
