// Stand-in for a handler-backed worker R8 renamed: its lock, running flag and handler.
package worker

import android.os.Handler
import android.os.Looper

class HandlerWorker(val handler: Handler = Handler(Looper.getMainLooper())) {
    val lock = Any()

    @Volatile
    var running = false
}
