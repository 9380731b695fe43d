/*
 * Coroutine body that deletes the folder "QR Code Scanner/.images" under the activity's internal
 * files directory, along with everything inside it. Any exception thrown during the delete is
 * caught and handed to ErrorReporter, so the job still returns Unit.
 */
package app.main;

import arr.scanner.qrcodereader.ui.MainActivity;

import kotlin.io.FilesKt;
import logging.AppLogger;
import logging.ErrorReporter;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DeleteImagesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public DeleteImagesJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteImagesJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteImagesJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            // The path is relative to getFilesDir(). deleteRecursively removes children before
            // their parent, and its boolean result is ignored here.
            FilesKt.deleteRecursively(new File(this.activity.getFilesDir(), "QR Code Scanner/.images"));
        } catch (Exception e) {
            AppLogger.logger.getClass();
            ErrorReporter.report();
        }
        return Unit.INSTANCE;
    }
}
