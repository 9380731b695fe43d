// Stand-ins for Glide data fetchers R8 renamed: k_2 reads an asset path, e_2 is a fetcher of a
// stream, o_2 reads a content URI through a ContentResolver (Glide's StreamLocalUriFetcher).
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import java.io.InputStream

class k_2(val assets: AssetManager, val path: String, @Suppress("UNUSED_PARAMETER") kind: Int) {
    fun open(): InputStream = assets.open(path)
}

abstract class e_2 {
    abstract fun open(): InputStream?
}

class o_2(private val contentResolver: ContentResolver, private val uri: Uri, @Suppress("UNUSED_PARAMETER") kind: Int) : e_2() {
    override fun open(): InputStream? = contentResolver.openInputStream(uri)
}
