// Stand-in for an OkHttp internal that R8 renamed (Handshake.peerCertificates), reached only from a
// merged lambda case (app.ads.LambdaDispatch 5) that the app never builds.
package tls

import java.security.cert.Certificate

abstract class PeerHandshake {
    abstract fun peerCertificates(): List<Certificate>
}
