/*
 * Formats variadic arguments into one message and writes it to Android's log under a per-instance
 * tag. Level filtering and the listener set are static, so every Logger shares them. forTag is the
 * only way shown to set the tag.
 */
package camera;

import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Logger {
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public static final int minLevel;
    public String tag;

    // Only errors are logged by default.
    static {
        LogcatLogListener logcatLogListener = new LogcatLogListener();
        minLevel = 3;
        listeners.add(logcatLogListener);
    }

    public static Logger forTag(String str) {
        Logger logger = new Logger();
        logger.tag = str;
        return logger;
    }

    /**
     * Levels map as 0 verbose, 1 info, 2 warn, 3 error; any other level that passes the filter
     * writes nothing but still returns the message. Returns null when filtered or when there are
     * no listeners.
     */
    public final String log(int i, Object... objArr) {
        Throwable th;
        if (minLevel > i) {
            return null;
        }
        CopyOnWriteArraySet copyOnWriteArraySet = listeners;
        if (copyOnWriteArraySet.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Throwable th2 = null;
        // Every argument, null included, is stringified and joined by spaces, and the last
        // Throwable is attached to the log call. Example: log(3, "open", ex) returns "open " plus
        // ex.toString() and calls Log.e with ex.
        for (Object obj : objArr) {
            if (obj instanceof Throwable) {
                th2 = (Throwable) obj;
            }
            sb.append(String.valueOf(obj));
            sb.append(" ");
        }
        String trim = sb.toString().trim();
        Iterator it = copyOnWriteArraySet.iterator();
        while (true) {
            Throwable th3 = th2;
            if (!it.hasNext()) {
                return trim;
            }
            // Each listener is cast to LogcatLogListener, so a listener of any other type would
            // throw here.
            LogcatLogListener logcatLogListener = (LogcatLogListener) it.next();
            logcatLogListener.getClass();
            String str = this.tag;
            if (i == 0) {
                th = th3;
                Log.v(str, trim, th3);
            } else if (i == 1) {
                th = th3;
                Log.i(str, trim, th3);
            } else if (i != 2) {
                th = th3;
                if (i == 3) {
                    Log.e(str, trim, th3);
                }
            } else {
                th = th3;
                Log.w(str, trim, th3);
            }
            th2 = th;
        }
    }
}
