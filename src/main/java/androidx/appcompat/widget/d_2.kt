package androidx.appcompat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import arr.scanner.qrcodereader.ui.splash.SplashActivity

/**
 * The app's animator-listener dispatcher (R8 merged it under this name): kind 3 ends the splash
 * countdown by moving on to the next screen.
 */
class d_2(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            3 -> SplashActivity.navigateNext(target as SplashActivity)
        }
    }
}
