// Stand-in for an AppsFlyer SDK internal that R8 merged into the app's delayed-action dispatcher
// (app.main.DelayedAction case 16); the SDK is not rebuilt, so its hook does nothing.
package com.appsflyer.internal

class AFi1kSDK {
    companion object {
        @JvmStatic
        fun e() {}
    }
}
