/*
 * Singleton denial reason whose fixed message reports that an ad load is in progress.
 */
package app.ads;

public final class AdDeniedLoading extends AdDenialReason {
   public static final AdDeniedLoading INSTANCE = new AdDeniedLoading();

   @Override
   public final String toString() {
      return "Ad request denied: An ad is currently loading.";
   }
}
