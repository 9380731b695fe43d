package imageloading

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** Glide options for images drawn in code: a bitmap made on the spot is neither cached nor kept. */
object ImageLoadOption {
    /**
     * One shared instance; every load using it skips both the disk and the memory cache.
     */
    @JvmField
    val DEFAULT: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
}
