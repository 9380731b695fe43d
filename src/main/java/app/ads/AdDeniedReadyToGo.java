/*
 * Singleton denial reason whose fixed message reports the ad as ready to go.
 */
package app.ads;

public final class AdDeniedReadyToGo extends AdDenialReason {
   public static final AdDeniedReadyToGo INSTANCE = new AdDeniedReadyToGo();

   @Override
   public final String toString() {
      return "Ad request denied: Ad Ready to Go.";
   }
}
