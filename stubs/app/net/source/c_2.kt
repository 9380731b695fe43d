// Stand-in for OkHttp's cache CacheRequest interface (R8 renamed): a() aborts the cache write.
package app.net.source

interface c_2 {
    fun a()
}
