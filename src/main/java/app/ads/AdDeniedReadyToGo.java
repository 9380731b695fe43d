package app.ads;

/**
 * Stateless denial reason. Use INSTANCE; toString gives the readable reason.
 */
public final class AdDeniedReadyToGo extends com.bumptech.glide.c_2 {
   public static final AdDeniedReadyToGo INSTANCE = new AdDeniedReadyToGo();

   @Override
   public final String toString() {
      return "Ad request denied: Ad Ready to Go.";
   }
}
