package app.ads;

/**
 * Stateless denial reason. Use INSTANCE; toString gives the readable reason.
 */
public final class AdDeniedInitFailed extends com.bumptech.glide.c_2 {
   public static final AdDeniedInitFailed INSTANCE = new AdDeniedInitFailed();

   @Override
   public final String toString() {
      return "Ad request denied: App level ads initialization failed.";
   }
}
