package app.util

import android.animation.ValueAnimator

/**
 * Running animation and the actions hung on it: [onValueChanged] on each frame, [startAction]
 * when it starts, [endAction] when it ends.
 */
class AnimationHolder {
    /**
     * Every field starts null and stays null until a caller assigns it.
     */
    var animator: ValueAnimator? = null
    var startAction: (() -> Unit)? = null
    var endAction: (() -> Unit)? = null
    var onValueChanged: ((Int) -> Unit)? = null
}
