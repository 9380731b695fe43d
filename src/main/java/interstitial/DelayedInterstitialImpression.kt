package interstitial

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ads.AdConfigManager
import app.ads.AdHelper
import app.ads.AdManager

/**
 * Shows a screen's interstitial a little after the screen opens. [Limits] names the placement and
 * the wait; premium users get no ad, and the callback runs once the attempt ends either way.
 */
object DelayedInterstitialImpression {
    class Limits(val placement: AdConfigManager, val delayMillis: Long)

    /** The settings page uses the main screen's interstitial, one second after it shows. */
    val SETTINGS = Limits(AdConfigManager.INTER_AD_CREATE_QR_MAIN, 1000L)

    /**
     * With [cancelOnNavigate], the ad is dropped when the activity is no longer resumed at the
     * end of the wait (the user moved on); [onDone] still runs.
     */
    fun schedule(activity: FragmentActivity, limits: Limits, cancelOnNavigate: Boolean, onDone: () -> Unit) {
        /**
         * Premium users get onDone at once, with no wait.
         */
        if (AdHelper.isPremium(activity)) {
            onDone()
            return
        }
        /**
         * Posted to the main looper, so the checks and showAd run on the UI thread; the posted
         * block holds the activity until the delay ends.
         */
        Handler(Looper.getMainLooper()).postDelayed({
            val host = activity as? AppCompatActivity
            // Rechecked after the wait, since the activity may have finished meanwhile.
            val gone = activity.isFinishing || activity.isDestroyed ||
                (cancelOnNavigate && !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            // A FragmentActivity that is not an AppCompatActivity cannot be passed to showAd, so
            // it is skipped like a closed one.
            if (host == null || gone) {
                onDone()
            } else {
                // onDone is given for both failure and dismissal, so it runs however the ad ends.
                AdManager.showAd(host, limits.placement, onFailed = onDone, onDismissed = onDone)
            }
        }, limits.delayMillis)
    }
}
