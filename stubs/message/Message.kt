// Stand-ins for webkit's WebMessageCompat and WebMessageListener (R8 renamed): a string or
// array-buffer message with its ports, and the listener told of each posted message.
package message

import android.net.Uri
import android.webkit.WebView
import feature.ReplyProxy
import port.MessagePortAdapter

class MessageCompat private constructor(val data: String?, val arrayBuffer: ByteArray?, val ports: Array<MessagePortAdapter?>) {
    constructor(data: String?, ports: Array<MessagePortAdapter?>) : this(data, null, ports)
    constructor(arrayBuffer: ByteArray, ports: Array<MessagePortAdapter?>) : this(null, arrayBuffer, ports)

    /** 0 for a string message, 1 for an array buffer. */
    val type: Int get() = if (arrayBuffer != null) 1 else 0
}

interface MessageListener {
    fun onPostMessage(view: WebView, message: MessageCompat, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
