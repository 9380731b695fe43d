package app.ads;

/**
 * Stateless denial reason. Use INSTANCE; toString gives the readable reason.
 */
public final class AdStrings extends AdDenialReason {
   public static final AdStrings INSTANCE = new AdStrings();

   @Override
   public final String toString() {
      return "Ad request denied: Ad are disabled in configuration.";
   }
}
