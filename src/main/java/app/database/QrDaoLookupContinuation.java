package app.database;

import Y5.a_2;
import a6.c_2;

/**
 * State of a suspended lookup call; text and dao hold what lookup needs again after resuming, and
 * the sign bit of label marks a resumption.
 */
public final class QrDaoLookupContinuation extends c_2 {
    public final AdRepository qrDao;
    public AdRepository dao;
    public String text;
    public Object result;
    public int label;

    public QrDaoLookupContinuation(AdRepository qrDao, a_2 continuation) {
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
