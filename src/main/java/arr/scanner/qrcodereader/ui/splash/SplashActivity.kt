/*
 * Runs the launch screen: onCreate records the first launch to choose the splash ad type, requests
 * consent for non-premium users when FlagStore allows it, then starts a ValueAnimator whose length
 * is the loading timeout and whose callbacks go to two dispatcher objects. navigateNext opens
 * LanguageActivity until isLangShow is stored true, and MainActivity after that, each as a fresh
 * task. The animator pauses and resumes with the activity, and ActivityLoadingLock is cleared on
 * create and set on destroy.
 */
package arr.scanner.qrcodereader.ui.splash

import app.consent.FlagStore
import app.consent.ConsentManager
import app.ads.AdConfigManager
import app.ads.AdHelper
import app.ads.AdManager
import app.ui.BaseBindingActivity
import databinding.ActivitySplashBinding
import app.splash.AnimationUpdateDispatcher
import splash.BackPressCallback
import loading.ActivityLoadingLock
import preferences.AppPrefs
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.splash.AnimationListenerDispatcher
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.language.LanguageActivity

class SplashActivity : BaseBindingActivity<ActivitySplashBinding>() {
    var animator: ValueAnimator? = null
    var languageAdShown = false

    private var timeoutMillis : Long = 8000L
    var adType: AdConfigManager = AdConfigManager.Handle_AD_SPLASH
    companion object {
        private const val DEFAULT_INDEX = 0
        fun navigateNext(activity: SplashActivity) {
            val isLangShow = AppPrefs.get(activity).prefs.getBoolean("isLangShow", false)

            Log.d("TAG", "letsStart: onPostResume  $isLangShow")
            if (!isLangShow) {
                // The language-done interstitial is preloaded only if the language ad has not
                // already been shown.
                if(!activity.languageAdShown) {
                    AdManager.loadInterstitialAd(activity, AdConfigManager.INTER_AD_LANGUAGE_DONE)
                }
                // CLEAR_TASK with NEW_TASK empties the task, so back cannot return to the splash.
                activity.startActivity(
                    Intent(
                        activity,
                        LanguageActivity::class.java
                    ).putExtra("from_Splash", true)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                activity.finish()

            } else {
                activity.startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    ).putExtra("from_Splash", true)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                activity.finish()
            }

            // Detaching both listener kinds stops any further animator callbacks from reaching
            // this activity after it has navigated away.
            activity.animator?.removeAllListeners()
            activity.animator?.removeAllUpdateListeners()

        }
    }

    override fun setupViews() {}
    override fun setupListeners() {}

    override fun setupData() {}


    val backPressCallback = BackPressCallback(enabled = true)

    override fun inflateBinding(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag starts false, so the first launch stores true and keeps Handle_AD_SPLASH, and
        // every later launch uses INTER_AD_SPLASH_SECOND.
        if (!AppPrefs.get(this).prefs.getBoolean("is_user_first_time", false)) {
            AppPrefs.get(this).prefs.edit().putBoolean("is_user_first_time", true).apply()
            adType = AdConfigManager.Handle_AD_SPLASH
        } else {
            adType = AdConfigManager.INTER_AD_SPLASH_SECOND
        }
        if (!AdHelper.isPremium(this)) {
            if (FlagStore.isEnabled(this) && FlagStore.isAllowed(this)) {
                // The animation starts only from the first callback, and the second callback does
                // nothing.
                ConsentManager.getInstance(this).requestConsent(this, {
                    startLoadingAnimation()
                }, {
                })

            } else {
                startLoadingAnimation()
            }
        } else {
            startLoadingAnimation()
        }
        ActivityLoadingLock.setLoading(this, false)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private fun startLoadingAnimation() {
        // Premium users and offline users wait 3000 ms, and online non-premium users wait 12000
        // ms.
        timeoutMillis  = if (AdHelper.isPremium(this)) {
            3000L
        } else {
            if (AdHelper.isNetworkAvailable(this)) 12000L else 3000L
        }
        Log.e("TAG", "initLoadingView: 3663 $timeoutMillis ")
        // Animates from 0 to timeoutMillis over timeoutMillis ms, so each value roughly equals the
        // elapsed milliseconds; for example, the value is about 6000 midway through a 12000 ms
        // run.
        animator = ValueAnimator.ofInt(0, timeoutMillis.toInt()).apply {
            duration = timeoutMillis
            addUpdateListener(AnimationUpdateDispatcher(this@SplashActivity, 0))
            addListener(AnimationListenerDispatcher(this@SplashActivity, 3))
            start()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        animator?.removeAllListeners()
        ActivityLoadingLock.setLoading(this, true)
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the countdown while the activity is hidden, and onResume continues it from
        // the same point; both calls are no-ops before the animator exists.
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        animator?.resume()
        Log.d("onResume", "Splash")
    }


}
