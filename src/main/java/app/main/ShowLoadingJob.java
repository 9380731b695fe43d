/*
 * Coroutine body that posts true to resultLiveData on the activity's ScanViewModel, fetched
 * through adManagerDelegate.getValue(). invoke builds a new job through create and runs it, with
 * the activity as the only captured state.
 */
package app.main;

import arr.scanner.qrcodereader.ui.MainActivity;

import scan.callbacks.ScanViewModel;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowLoadingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ShowLoadingJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowLoadingJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowLoadingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume is rethrown first. postValue then hands true over to the main thread,
        // and if several values are posted before it runs, only the last is delivered. The
        // delegate's value must be a ScanViewModel, or the cast throws.
        ResultKt.throwOnFailure(obj);
        ((ScanViewModel) this.activity.adManagerDelegate.getValue()).resultLiveData.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
