package app.main;

import arr.scanner.qrcodereader.ui.MainActivity;

import io.readers.FileUtils;
import logging.AppLogger;
import report.ErrorReporter;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import continuation.Continuation2;
import app.coroutine.CoroutineSingletons;
import result.ResultHelperKt;
import lambda.SuspendLambda;

public final class DeleteImagesJob extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public DeleteImagesJob(MainActivity mainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new DeleteImagesJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteImagesJob) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelperKt.throwOnFailure(obj);
        try {
            FileUtils.deleteRecursively(new File(this.activity.getFilesDir(), "QR Code Scanner/.images"));
        } catch (Exception e) {
            AppLogger.logger.getClass();
            ErrorReporter.report();
        }
        return Unit.INSTANCE;
    }
}
