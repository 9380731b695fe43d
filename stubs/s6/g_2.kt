// Stand-in for OkHttp's Cache.RealCacheRequest (R8 renamed): a() aborts the entry once, running
// the abort action it was given (the DiskLruCache editor's abort in OkHttp).
package s6

import app.net.source.c_2

open class g_2(private val abortAction: () -> Unit) : c_2 {
    var done = false

    /**
     * Unlike OkHttp, this closes no body and counts no abort.
     */
    override fun a() {
        synchronized(this) {
            if (done) return
            done = true
        }
        abortAction()
    }
}
