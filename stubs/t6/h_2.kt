// Stand-in for OkHttp's Util.discard (R8 renamed, its 100 ms timeout inlined): reads the source to
// its end within the timeout, answering whether it got there. Hands on to okhttp3.internal.
package t6

import okhttp3.internal.discard
import okio.Source
import java.util.concurrent.TimeUnit

object h_2 {
    @JvmStatic
    fun d(source: Source, timeUnit: TimeUnit): Boolean = source.discard(100, timeUnit)
}
