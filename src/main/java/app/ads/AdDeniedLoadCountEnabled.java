/*
 * Denial reason that carries a load count. Unlike the singleton reasons, it is compared by value:
 * two instances are equal when their counts match, and the count is appended to the message.
 */
package app.ads;

public final class AdDeniedLoadCountEnabled extends AdDenialReason {
   public final long count;

   public AdDeniedLoadCountEnabled(long count) {
      this.count = count;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference short-circuits to true; null and other types fail the instanceof check.
      if (this != other) {
         if (!(other instanceof AdDeniedLoadCountEnabled)) {
            return false;
         }

         AdDeniedLoadCountEnabled that = (AdDeniedLoadCountEnabled)other;
         if (this.count != that.count) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      long count = this.count;
      // Folds the 64-bit count into 32 bits the way Long.hashCode does, so equal counts give equal
      // hashes; for count 5 the result is 5 ^ 0 = 5.
      return (int)(count ^ count >>> 32);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Ad request denied: Ad load count enable. count is ");
      builder.append(this.count);
      return builder.toString();
   }
}
