// Stand-ins for webkit's feature checks and reply proxy (R8 renamed; webkit is not in the build):
// WebFeature answers whether the WebView support library reported the feature (none is installed
// on this host until something adds to supportedFeatures); PeerFactory makes the reply proxy that
// wraps a boundary reply proxy.
package feature

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.util.concurrent.Callable

class WebFeature(private val name: String) {
    fun isSupported(): Boolean = name in supportedFeatures

    companion object {
        /** The features the installed WebView's support library reports. */
        @JvmField
        val supportedFeatures: MutableSet<String> = HashSet()

        @JvmField
        val messageArrayBuffer = WebFeature("WEB_MESSAGE_ARRAY_BUFFER")
    }
}

class ReplyProxy(private val boundary: JsReplyProxyBoundaryInterface) {
    fun postMessage(message: String) = boundary.postMessage(message)
}

class PeerFactory(private val boundary: JsReplyProxyBoundaryInterface, @Suppress("UNUSED_PARAMETER") kind: Int) : Callable<Any> {
    override fun call(): Any = ReplyProxy(boundary)
}
