/*
 * Coroutine body that reports the outcome of a Firebase remote config fetch to an optional
 * callback. A null fetch result is treated as a timeout and reported as false. Any non-null value
 * is logged as successful and reported as true. Both branches log at error level.
 */
package app.ads;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RemoteConfigFetchSuccess extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Boolean fetchSucceeded;
   public final Function1 callback;

   public RemoteConfigFetchSuccess(Boolean fetchSucceeded, Function1 callback, Continuation continuation) {
      super(2, continuation);
      this.fetchSucceeded = fetchSucceeded;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new RemoteConfigFetchSuccess(this.fetchSucceeded, this.callback, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((RemoteConfigFetchSuccess)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Boolean fetchSucceeded = this.fetchSucceeded;
      // Stays null when no callback is set, so the body then returns null rather than Unit.
      Unit unit = null;
      Function1 callback = this.callback;
      // A missing fetch result means the fetch timed out.
      if (fetchSucceeded == null) {
         Log.e("initRemoteConfing", "Firebase fetch timeout");
         if (callback != null) {
            callback.invoke(Boolean.FALSE);
            unit = Unit.INSTANCE;
         }
      } else {
         // Only nullness is checked, so a fetch result of false also lands here and the callback
         // receives true.
         Log.e("initRemoteConfing", "Firebase fetch successful");
         if (callback != null) {
            callback.invoke(Boolean.TRUE);
            unit = Unit.INSTANCE;
         }
      }

      return unit;
   }
}
