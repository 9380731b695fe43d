package app.ads;

/**
 * Stateless denial reason. Use INSTANCE; toString gives the readable reason.
 */
public final class AdDeniedOffline extends com.bumptech.glide.c_2 {
   public static final AdDeniedOffline INSTANCE = new AdDeniedOffline();

   @Override
   public final String toString() {
      return "Ad request denied: User is offline.";
   }
}
