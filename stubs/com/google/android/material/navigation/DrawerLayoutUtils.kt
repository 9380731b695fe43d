// Stand-in for a newer Material Components drawer helper (not in the served 1.6.0) whose frame hook
// R8 merged into the app's animation dispatcher; the app never uses it.
package com.google.android.material.navigation

import android.animation.ValueAnimator

object DrawerLayoutUtils {
    @JvmStatic
    fun a(animation: ValueAnimator) {}
}
