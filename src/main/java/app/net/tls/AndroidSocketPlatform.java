/*
 * SSL socket platform built for a given SSLSocket class; beyond that, it adds only a MIN_SDK
 * constant of zero.
 */
package app.net.tls;

public final class AndroidSocketPlatform extends SslSocketPlatform {
   public static final int MIN_SDK;

   static {
      MIN_SDK = 0;
   }

   public AndroidSocketPlatform(Class sslSocketClass) {
      super(sslSocketClass);
   }
}
