// Stand-ins for Pangle's video preloader (not served): tasks keyed by name within a group, the
// preloader's task maps per group, its debug switch, and the listener told after each task ran.
package preload

class PreloadTask(val key: String, private val groupName: Any?) {
    fun group(): Any? = groupName
}

class Preloader {
    val taskMaps: MutableMap<Any?, Any?> = HashMap()
}

object ProxyConfig {
    @JvmField
    var debug = false
}

interface PreloadListener {
    fun afterExecute(task: PreloadTask)
}
