// Stand-in for an AppLovin player-UI internal that R8 merged into the app's animation dispatcher;
// the ad SDK is not rebuilt, so its frame hook does nothing.
package com.applovin.exoplayer2.ui

import android.animation.ValueAnimator

class b_2 {
    companion object {
        @JvmStatic
        fun a(target: b_2, animation: ValueAnimator) {}
    }
}
