/*
 * Coroutine body run after a Firebase remote config fetch fails. It logs the exception's message
 * at error level and reports false to the optional callback. invoke copies the lambda through
 * create with the given continuation and runs invokeSuspend at once.
 */
package app.ads;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RemoteConfigFetchFailure extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Exception exception;
   public final Function1 callback;

   public RemoteConfigFetchFailure(Exception exception, Function1 callback, Continuation continuation) {
      super(2, continuation);
      this.exception = exception;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new RemoteConfigFetchFailure(this.exception, this.callback, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((RemoteConfigFetchFailure)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed incoming result is rethrown before anything is logged.
      ResultKt.throwOnFailure(result);
      // String concatenation prints a null exception message as the text null.
      Log.e("initRemoteConfing", "Firebase fetch failed: " + this.exception.getMessage());
      Function1 callback = this.callback;
      Unit unit;
      // With no callback the body returns null instead of Unit, and the log line is its only
      // effect.
      if (callback != null) {
         callback.invoke(Boolean.FALSE);
         unit = Unit.INSTANCE;
      } else {
         unit = null;
      }

      return unit;
   }
}
