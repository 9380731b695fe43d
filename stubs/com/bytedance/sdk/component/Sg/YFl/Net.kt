// Stand-ins for Pangle's bundled HTTP client (not served): Sg_2 a call, EH a response (AlY =
// isSuccessful, vc = body), rkt a body (YFl = contentLength, tN = byteStream), tN the callback
// (YFl = onResponse / onFailure).
package com.bytedance.sdk.component.Sg.YFl

import java.io.Closeable
import java.io.IOException
import java.io.InputStream

open class Sg_2

open class rkt(private val length: Long, private val stream: InputStream?) : Closeable {
    fun YFl(): Long = length
    fun tN(): InputStream? = stream
    override fun close() {
        stream?.close()
    }
}

open class EH(private val code: Int, private val body: rkt?) : Closeable {
    fun AlY(): Boolean = code in 200..299
    fun vc(): rkt? = body
    override fun close() {
        body?.close()
    }
}

interface tN {
    fun YFl(call: Sg_2?, response: EH?)
    fun YFl(call: Sg_2?, exception: IOException?)
}
