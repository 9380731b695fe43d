package app.main;

import arr.scanner.qrcodereader.model.MyQrModel;

import continuation.Continuation2;
import app.coroutine.CoroutineSingletons;
import result.ResultHelperKt;
import lambda.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RemoveModelJob extends SuspendLambda implements Function2 {
    public final QrHistoryViewModel owner;
    public final MyQrModel model;

    public RemoveModelJob(QrHistoryViewModel qrHistoryViewModel, MyQrModel myQrModel, Continuation2 continuation) {
        super(2, continuation);
        this.owner = qrHistoryViewModel;
        this.model = myQrModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RemoveModelJob(this.owner, this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveModelJob) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelperKt.throwOnFailure(obj);
        this.owner.repository.delete(this.model);
        return Unit.INSTANCE;
    }
}
