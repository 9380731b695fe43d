// Stand-ins for the WebView support-library boundary interfaces (org.chromium.support_lib_boundary,
// not in the served webkit): a web message, its payload, a reply proxy and the message listener.
package org.chromium.support_lib_boundary

import android.net.Uri
import android.webkit.WebView
import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable

interface FeatureFlagHolderBoundaryInterface {
    fun getSupportedFeatures(): Array<String>
}

interface WebMessageListenerBoundaryInterface : FeatureFlagHolderBoundaryInterface {
    fun onPostMessage(view: WebView, message: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler)
}

interface WebMessageBoundaryInterface : FeatureFlagHolderBoundaryInterface {
    fun getData(): String?
    fun getMessagePayload(): InvocationHandler
    fun getPorts(): Array<InvocationHandler>
}

interface WebMessagePayloadBoundaryInterface : FeatureFlagHolderBoundaryInterface {
    fun getType(): Int
    fun getAsString(): String?
    fun getAsArrayBuffer(): ByteArray
}

interface JsReplyProxyBoundaryInterface : FeatureFlagHolderBoundaryInterface {
    fun getOrCreatePeer(creator: Callable<Any>): Any
    fun postMessage(message: String)
}
