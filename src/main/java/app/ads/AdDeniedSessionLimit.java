/*
 * Singleton denial reason whose fixed message reports that the ad session limit was reached.
 */
package app.ads;

public final class AdDeniedSessionLimit extends AdDenialReason {
   public static final AdDeniedSessionLimit INSTANCE = new AdDeniedSessionLimit();

   @Override
   public final String toString() {
      return "Ad request denied: Ad session limit reached.";
   }
}
