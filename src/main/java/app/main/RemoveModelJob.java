/*
 * Coroutine body that removes one MyQrModel through the view model's repository. Both objects are
 * captured in the constructor; create copies them into a new job, and invoke runs create and then
 * invokeSuspend, so each call works on the same model.
 */
package app.main;

import arr.scanner.qrcodereader.model.MyQrModel;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RemoveModelJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QrHistoryViewModel owner;
    public final MyQrModel model;

    public RemoveModelJob(QrHistoryViewModel qrHistoryViewModel, MyQrModel myQrModel, Continuation continuation) {
        super(2, continuation);
        this.owner = qrHistoryViewModel;
        this.model = myQrModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveModelJob(this.owner, this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveModelJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume is rethrown here, before delete is reached.
        ResultKt.throwOnFailure(obj);
        this.owner.repository.delete(this.model);
        return Unit.INSTANCE;
    }
}
