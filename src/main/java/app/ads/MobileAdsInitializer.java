/*
 * Coroutine body that starts Google Mobile Ads SDK initialization for an application and hands
 * completion to an InitCompleteListener wrapping the supplied callback. invoke builds a fresh copy
 * through create with the new continuation and runs invokeSuspend on it at once. invokeSuspend
 * first rethrows any failed incoming result, then calls MobileAds.initialize and returns Unit
 * without suspending. The body therefore finishes as soon as initialization is requested, and the
 * callback's timing depends on the listener.
 */
package app.ads;

import android.app.Application;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import com.google.android.gms.ads.MobileAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MobileAdsInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Application application;
   public final Function0 initCallback;

   public MobileAdsInitializer(Application application, Function0 initCallback, Continuation continuation) {
      super(2, continuation);
      this.application = application;
      this.initCallback = initCallback;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new MobileAdsInitializer(this.application, this.initCallback, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((MobileAdsInitializer)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      InitCompleteListener listener = new InitCompleteListener(this.initCallback);
      MobileAds.initialize(this.application, listener);
      return Unit.INSTANCE;
   }
}
