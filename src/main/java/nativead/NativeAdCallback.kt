package nativead

import android.app.Activity
import android.widget.FrameLayout
import app.intent.ViewUtils

/**
 * Told when a native ad was shown in [container]; [kind] says whose screen: 1 is the favourites
 * list, whose ad slot then shows.
 */
class NativeAdCallback(private val kind: Int, private val activity: Activity, private val container: FrameLayout) : () -> Unit {
    /**
     * Other kinds do nothing, and a finishing activity leaves the container as it is.
     */
    override fun invoke() {
        when (kind) {
            1 -> if (!activity.isFinishing) ViewUtils.show(container)
        }
    }
}
