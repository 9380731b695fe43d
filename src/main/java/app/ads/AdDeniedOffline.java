/*
 * Singleton denial reason whose fixed message reports that the user is offline.
 */
package app.ads;

public final class AdDeniedOffline extends AdDenialReason {
   public static final AdDeniedOffline INSTANCE = new AdDeniedOffline();

   @Override
   public final String toString() {
      return "Ad request denied: User is offline.";
   }
}
