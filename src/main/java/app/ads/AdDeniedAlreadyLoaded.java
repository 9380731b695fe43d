package app.ads;

/**
 * Stateless denial reason. Use INSTANCE; toString gives the readable reason.
 */
public final class AdDeniedAlreadyLoaded extends com.bumptech.glide.c_2 {
   public static final AdDeniedAlreadyLoaded INSTANCE = new AdDeniedAlreadyLoaded();

   @Override
   public final String toString() {
      return "Ad request denied: Ad is already loaded.";
   }
}
