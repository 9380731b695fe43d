/*
 * Suspension state for AdHelper.notifyPendingLoads. It keeps the iterator being walked and the
 * resumed result, and on resume it re-enters that method with itself.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class NotifyPendingLoadsContinuation extends ContinuationImpl {
   public Iterator iterator;
   public Object result;
   public int label;

   public NotifyPendingLoadsContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before passing this same object back into notifyPendingLoads.
      this.label |= Integer.MIN_VALUE;
      return AdHelper.INSTANCE.notifyPendingLoads(this);
   }
}
