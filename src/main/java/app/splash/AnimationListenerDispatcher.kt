package app.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.AnimationHolder
import arr.scanner.qrcodereader.ui.splash.SplashActivity

/**
 * The app's animator-listener dispatcher, beside [AnimationUpdateDispatcher]: kind 3 ends the
 * splash countdown by moving on to the next screen; kind 4 runs an [AnimationHolder]'s start and
 * end actions (the ad loading dialog's countdown).
 */
class AnimationListenerDispatcher(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // Only kind 4 acts on start; kind 3 waits for the end.
        if (kind == 4) (target as AnimationHolder).startAction?.invoke()
    }

    /**
     * Android also calls this after a cancel, so kind 3 navigates even when the countdown is
     * cancelled.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // The target must match its kind (SplashActivity for 3, AnimationHolder for 4), or the
            // cast throws.
            3 -> SplashActivity.navigateNext(target as SplashActivity)
            4 -> (target as AnimationHolder).endAction?.invoke()
        }
    }
}
