// Stand-in for OkHttp's AndroidSocketAdapter under the renamed base the recovered platform extends
// (the members of TlsPlatform): hands on to the served okhttp3.internal.platform.android.AndroidSocketAdapter.
package app.net.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.android.AndroidSocketAdapter

open class SslSocketPlatform(sslSocketClass: Class<*>) {
    @Suppress("UNCHECKED_CAST")
    private val adapter = AndroidSocketAdapter(sslSocketClass as Class<in SSLSocket>)

    @Suppress("UNCHECKED_CAST")
    open fun configure(socket: SSLSocket, value: String?, values: List<Any?>) =
        adapter.configureTlsExtensions(socket, value, values as List<Protocol>)

    open fun accepts(socket: SSLSocket): Boolean = adapter.matchesSocket(socket)

    open fun query(socket: SSLSocket): String? = adapter.getSelectedProtocol(socket)

    open fun isSupported(): Boolean = adapter.isSupported()
}
