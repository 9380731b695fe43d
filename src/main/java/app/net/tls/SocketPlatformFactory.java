/*
 * Contract for deciding whether an SSLSocket is handled and producing a TlsPlatform for it.
 */
package app.net.tls;

import javax.net.ssl.SSLSocket;

public interface SocketPlatformFactory {
   boolean accepts(SSLSocket socket);

   TlsPlatform create(SSLSocket socket);
}
