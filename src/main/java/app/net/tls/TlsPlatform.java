/*
 * Contract for per-socket TLS handling: configuring an SSLSocket, checking whether it is accepted,
 * querying a string from it, and reporting support.
 */
package app.net.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsPlatform {
   void configure(SSLSocket socket, String value, List values);

   boolean accepts(SSLSocket socket);

   String query(SSLSocket socket);

   boolean isSupported();
}
