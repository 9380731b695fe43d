// Stand-in for OkHttp's Util.threadFactory (R8 renamed): threads with the given name and daemon flag.
package threading

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name).apply { isDaemon = daemon }
}
