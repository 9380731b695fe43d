// Stand-in for an InMobi SDK internal that R8 merged into the app's click dispatcher: the ad SDK
// is not rebuilt, so its click hook does nothing.
package com.inmobi.media

import android.view.View

class N7 {
    companion object {
        @JvmStatic
        fun a(helper: N7, data: m7_2, view: View) {}
    }
}

class m7_2
