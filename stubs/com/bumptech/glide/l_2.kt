// Stand-in for Glide's RequestManager under the name R8 gave it (l_2), carrying the Glide instance
// b and the context c, as the app's request-manager holders keep it. Hands on to the served Glide.
package com.bumptech.glide

import android.content.Context

class l_2(@JvmField val b: Glide, @JvmField val c: Context) {
    /** RequestManager.resumeRequests (R8 renamed e): restarts this context's paused loads. */
    fun e() {
        Glide.with(c).resumeRequests()
    }
}
