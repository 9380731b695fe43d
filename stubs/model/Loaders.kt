// Stand-ins for Glide's model-loader factories (R8 renamed): a factory builds a loader from the
// registry; asset and content-URI loaders open their data through the fetcher providers they are
// given; a converting loader hands its model to a converter.
package model

import android.content.res.AssetManager
import android.net.Uri
import codec.Converter
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.k_2
import java.io.InputStream

class LoaderRegistry

abstract class Loader

interface LoaderFactory {
    fun build(registry: LoaderRegistry): Loader
}

interface AssetFetcherProvider {
    fun buildAssetFetcher(assets: AssetManager, path: String): k_2
}

interface UriFetcherProvider {
    fun buildUriFetcher(uri: Uri): e_2
}

class AssetLoader(private val assets: AssetManager, private val provider: AssetFetcherProvider) : Loader() {
    fun load(path: String): InputStream = provider.buildAssetFetcher(assets, path).open()
}

class ConvertingLoader(val converter: Converter, val kind: Int) : Loader()

class ContentUriLoader(private val provider: UriFetcherProvider) : Loader() {
    fun load(uri: Uri): InputStream? = provider.buildUriFetcher(uri).open()
}
