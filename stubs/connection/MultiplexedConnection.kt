// Stand-in for an OkHttp internal that R8 renamed (Http2Connection: writer.ping, failConnection),
// reached only from a merged lambda case (app.ads.LambdaDispatch 6) that the app never builds.
package connection

import java.io.IOException

abstract class MultiplexedConnection {
    abstract val writer: Writer

    abstract fun failConnection(e: IOException?)

    interface Writer {
        fun ping(ack: Boolean, payload1: Int, payload2: Int)
    }
}
