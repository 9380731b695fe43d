package app.reflect

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

/**
 * A utility object that caches the Java class name of a [KClass], so that the name of each
 * class is looked up only once. Subsequent calls for the same class retrieve the name from
 * this cache.
 */
object ClassNameCache {
    /**
     * The internal cache storage. It maps a [KClass] to its fully qualified Java class name as a
     * [String]. [ConcurrentHashMap] ensures that it's safe to access from multiple threads.
     */
    private val nameCache: ConcurrentHashMap<KClass<*>, String> = ConcurrentHashMap()

    /**
     * Retrieves the Java class name for a given [KClass], utilizing a cache to speed up subsequent
     * calls.
     *
     * @return The fully qualified Java class name as a [String].
     */
    @JvmStatic
    fun KClass<*>.getClassName(): String {
        // Check the cache for an existing entry for the class.
        return nameCache[this] ?:
        // If not found in the cache:
        (
            // Get the Java name.
            this@getClassName.java.name
                .also {
                    // Put it in the cache.
                    nameCache[this@getClassName] = it
                }
            )
    }

    /** The same name in call form, as the view helpers ask for it. */
    @JvmStatic
    @JvmName("classNameOf")
    fun getClassName(kClass: KClass<*>): String = kClass.getClassName()
}
