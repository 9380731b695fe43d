/*
 * Keeps the coroutine state of AppRepository.lookup across suspension: invokeSuspend stores the
 * resumed value in result, sets the high bit of label, then re-enters lookup with this object as
 * continuation and null as first argument.
 */
package app.database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QrDaoLookupContinuation extends ContinuationImpl {
    public final AppRepository qrDao;
    public AppRepository dao;
    public String text;
    public Object result;
    public int label;

    public QrDaoLookupContinuation(AppRepository qrDao, Continuation<Object> continuation) {
        super(continuation);
        this.qrDao = qrDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.qrDao.lookup(null, this);
    }
}
