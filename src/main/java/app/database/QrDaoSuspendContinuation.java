/*
 * Keeps the coroutine state of AppRepository.load across suspension: invokeSuspend stores the
 * resumed value in result, marks label, and calls load again with null and this object, returning
 * whatever load returns.
 */
package app.database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QrDaoSuspendContinuation extends ContinuationImpl {
    public final AppRepository qrDao;
    public AppRepository dao;
    public Object result;
    public int label;

    public QrDaoSuspendContinuation(AppRepository qrDao, Continuation<Object> continuation) {
        super(continuation);
        this.qrDao = qrDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.qrDao.load(null, this);
    }
}
