/*
 * Coroutine body that calls deleteAll on the view model's repository and finishes with Unit.
 * create makes a new job bound to the same view model, and invoke chains create with
 * invokeSuspend, so every call starts fresh.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearHistoryJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QrHistoryViewModel owner;

    public ClearHistoryJob(QrHistoryViewModel qrHistoryViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = qrHistoryViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearHistoryJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearHistoryJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with one, before anything is deleted.
        ResultKt.throwOnFailure(obj);
        this.owner.repository.deleteAll();
        return Unit.INSTANCE;
    }
}
