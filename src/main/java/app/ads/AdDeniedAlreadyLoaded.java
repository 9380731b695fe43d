/*
 * Singleton denial reason whose only behavior is a fixed message saying the ad is already loaded.
 */
package app.ads;

public final class AdDeniedAlreadyLoaded extends AdDenialReason {
   public static final AdDeniedAlreadyLoaded INSTANCE = new AdDeniedAlreadyLoaded();

   @Override
   public final String toString() {
      return "Ad request denied: Ad is already loaded.";
   }
}
