/*
 * Acts as one animator update listener for several unrelated targets, with kind choosing both how
 * target is cast and what each frame does. For kind 0, every frame calls AdManager.showAd until
 * the dismissed or failed callback sets languageAdShown on the activity. Kinds 1 to 3 hand the
 * target and animator to library helpers. Any other kind forwards the animated integer to the
 * holder's callback.
 */
package app.splash

import android.animation.ValueAnimator
import android.util.Log
import androidx.datastore.preferences.protobuf.V_2
import app.ads.AdManager
import app.util.AnimationHolder
import arr.scanner.qrcodereader.ui.splash.SplashActivity
import com.applovin.exoplayer2.ui.b_2
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.navigation.DrawerLayoutUtils

/** Shared update listener; [kind] selects what [target] is and which update action runs. */
class AnimationUpdateDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Each branch casts target without a check, so target and kind must be paired at
        // construction, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val activity = target as SplashActivity
                // Skipping a destroyed activity avoids showing an ad over a finished screen;
                // languageAdShown stops repeat attempts once the ad is dismissed or has failed.
                if (!activity.isDestroyed && !activity.languageAdShown) {
                    val adType = activity.adType
                    Log.e("TAG", "loadSplashInterAD: 35366636 show  ")
                    AdManager.showAd(
                        activity = activity,
                        adConfigManager = adType,
                        onDismissed = SplashAdActions(activity, 1),
                        onFailed = SplashAdActions(activity, 2),
                        onShown = AdLogAction
                    )
                }
            }

            1 -> b_2.a(target as b_2, animation)
            2 -> MaterialMainContainerBackHelper.a(target as ClippableRoundedCornerLayout, animation)
            3 -> {
                V_2.t(target)
                DrawerLayoutUtils.a(animation)
            }

            else -> {
                val holder = target as AnimationHolder
                val callback = holder.onValueChanged
                if (callback != null) {
                    // This assumes an integer-valued animator, such as one from
                    // ValueAnimator.ofInt; other value types fail this cast.
                    val v = animation.animatedValue as Int
                    callback.invoke(v)
                }
            }
        }
    }
}
