/*
 * Coroutine body that passes one MyQrModel to the save method of the view model's repository and
 * returns Unit. Each invoke builds a fresh job through create, carrying the same view model and
 * model, and then runs invokeSuspend on it.
 */
package app.main;

import arr.scanner.qrcodereader.model.MyQrModel;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SaveModelJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QrHistoryViewModel owner;
    public final MyQrModel model;

    public SaveModelJob(QrHistoryViewModel qrHistoryViewModel, MyQrModel myQrModel, Continuation continuation) {
        super(2, continuation);
        this.owner = qrHistoryViewModel;
        this.model = myQrModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveModelJob(this.owner, this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveModelJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine resumed with a failure, it is thrown here and save is never called.
        ResultKt.throwOnFailure(obj);
        this.owner.repository.save(this.model);
        return Unit.INSTANCE;
    }
}
