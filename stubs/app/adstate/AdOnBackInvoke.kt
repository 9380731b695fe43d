// Stand-in for the ad manager library's app-open gate (not rebuilt): it remembers whether the app
// left for another screen on its own (e.g. the system settings), so the return does not count as
// a fresh open. Nothing else reads it while ads never fill.
package app.adstate

import android.content.Context

object AdOnBackInvoke {
    @Volatile
    var currentNetworkInterCall = false
        private set

    @JvmStatic
    fun setCurrentNetworkInterCall(context: Context, value: Boolean) {
        currentNetworkInterCall = value
    }
}
