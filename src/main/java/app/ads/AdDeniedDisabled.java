/*
 * Singleton denial reason whose fixed message reports that ads are turned off in configuration.
 */
package app.ads;

public final class AdDeniedDisabled extends AdDenialReason {
   public static final AdDeniedDisabled INSTANCE = new AdDeniedDisabled();

   @Override
   public final String toString() {
      return "Ad request denied: Ad are disabled in configuration.";
   }
}
