// Stand-in for an AppLovin SDK internal that R8 merged into the app's delayed-action dispatcher
// (app.main.DelayedAction case 15); the ad SDK is not rebuilt, so its hook does nothing.
package com.applovin.impl

class yp {
    companion object {
        @JvmStatic
        fun c() {}
    }
}
