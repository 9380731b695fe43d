/*
 * Singleton denial reason, shared through INSTANCE, whose fixed message reports a failed app-level
 * ad initialization.
 */
package app.ads;

public final class AdDeniedInitFailed extends AdDenialReason {
   public static final AdDeniedInitFailed INSTANCE = new AdDeniedInitFailed();

   @Override
   public final String toString() {
      return "Ad request denied: App level ads initialization failed.";
   }
}
