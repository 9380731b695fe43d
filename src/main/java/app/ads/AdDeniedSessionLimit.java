package app.ads;

/**
 * Stateless denial reason. Use INSTANCE; toString gives the readable reason.
 */
public final class AdDeniedSessionLimit extends com.bumptech.glide.c_2 {
   public static final AdDeniedSessionLimit INSTANCE = new AdDeniedSessionLimit();

   @Override
   public final String toString() {
      return "Ad request denied: Ad session limit reached.";
   }
}
