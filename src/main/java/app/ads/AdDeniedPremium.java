/*
 * Singleton denial reason whose fixed message reports that the user is premium.
 */
package app.ads;

public final class AdDeniedPremium extends AdDenialReason {
   public static final AdDeniedPremium INSTANCE = new AdDeniedPremium();

   @Override
   public final String toString() {
      return "Ad request denied: User is premium.";
   }
}
