package app.main;

import arr.scanner.qrcodereader.ui.MainActivity;

import scan.callbacks.ScanViewModel;

import continuation.Continuation2;
import app.coroutine.CoroutineSingletons;
import result.ResultHelperKt;
import lambda.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowLoadingJob extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public ShowLoadingJob(MainActivity mainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ShowLoadingJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowLoadingJob) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelperKt.throwOnFailure(obj);
        ((ScanViewModel) this.activity.adManagerDelegate.getValue()).resultLiveData.i(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
