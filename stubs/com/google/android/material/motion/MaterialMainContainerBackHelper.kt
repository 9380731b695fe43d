// Stand-in for a newer Material Components back-animation helper (not in the served 1.6.0) whose
// frame hook R8 merged into the app's animation dispatcher; the app never uses it.
package com.google.android.material.motion

import android.animation.ValueAnimator
import com.google.android.material.internal.ClippableRoundedCornerLayout

object MaterialMainContainerBackHelper {
    @JvmStatic
    fun a(layout: ClippableRoundedCornerLayout, animation: ValueAnimator) {}
}
