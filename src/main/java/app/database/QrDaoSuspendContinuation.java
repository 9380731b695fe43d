package app.database;

import Y5.a_2;
import a6.c_2;

/**
 * State of a suspended load call on the repository; the sign bit of label marks a resumption, so a
 * fresh call must start with label clear.
 */
public final class QrDaoSuspendContinuation extends c_2 {
    public final AdRepository qrDao;
    public AdRepository dao;
    public Object result;
    public int label;

    public QrDaoSuspendContinuation(AdRepository qrDao, a_2 continuation) {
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
