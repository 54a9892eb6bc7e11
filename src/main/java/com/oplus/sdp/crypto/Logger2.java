package com.oplus.sdp.crypto;

import android.content.Context;
import android.util.Log;

/**
 * The app's log helper: every level writes through {@link android.util.Log} with the tag and text it is given.
 * The several names the code uses for one level (d/debug/logD/logDebug/log, i/info/logI/logInfo/print/logEvent,
 * w/warn/warning/logWarning, e/c/error/logE/logError) all land on the same level. Calls given more than one text
 * part log the parts joined in order; a trailing Throwable is logged with its stack trace. Each returns what
 * {@link android.util.Log} returns (the number of bytes written).
 */
public final class Logger2 {
    /** Tag for the calls that pass only a message or an exception. */
    public static final String DEFAULT_TAG = "Metis";

    private Logger2() {
    }

    /** android.util.Log needs no set-up; the key managers call this before their first log line. */
    public static void init(Context context) {
    }

    private static int write(int priority, String tag, Object... parts) {
        Throwable tr = null;
        int count = parts.length;
        if (count > 1 && parts[count - 1] instanceof Throwable) {
            tr = (Throwable) parts[count - 1];
            count--;
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < count; k++) {
            sb.append(parts[k]);
        }
        String msg = sb.toString();
        if (tr != null) {
            msg = msg + '\n' + Log.getStackTraceString(tr);
        }
        return Log.println(priority, tag == null ? DEFAULT_TAG : tag, msg);
    }

    // verbose

    public static int v(String tag, String msg) {
        return write(Log.VERBOSE, tag, msg);
    }

    public static int verbose(String tag, String msg) {
        return write(Log.VERBOSE, tag, msg);
    }

    // debug

    public static int d(String tag, String msg) {
        return write(Log.DEBUG, tag, msg);
    }

    public static int d(String tag, Object... parts) {
        return write(Log.DEBUG, tag, parts);
    }

    public static int debug(String tag, String msg) {
        return write(Log.DEBUG, tag, msg);
    }

    public static int debug(String tag, Object... parts) {
        return write(Log.DEBUG, tag, parts);
    }

    public static int logD(String tag, String msg) {
        return write(Log.DEBUG, tag, msg);
    }

    public static int logDebug(String tag, String msg) {
        return write(Log.DEBUG, tag, msg);
    }

    public static int log(String tag, String msg) {
        return write(Log.DEBUG, tag, msg);
    }

    public static int log(String tag, Object... parts) {
        return write(Log.DEBUG, tag, parts);
    }

    /** A line at the given android.util.Log priority (3 debug, 4 info, 5 warn, 6 error). */
    public static int log(int priority, String tag, String msg) {
        return write(priority, tag, msg);
    }

    public static int log(String msg) {
        return write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static int logMessage(String msg) {
        return write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static int logMessage(String tag, String msg) {
        return write(Log.DEBUG, tag, msg);
    }

    // info

    public static int i(String tag, String msg) {
        return write(Log.INFO, tag, msg);
    }

    public static int i(String tag, Object... parts) {
        return write(Log.INFO, tag, parts);
    }

    public static int info(String msg) {
        return write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static int info(String tag, String msg) {
        return write(Log.INFO, tag, msg);
    }

    public static int info(String tag, Object... parts) {
        return write(Log.INFO, tag, parts);
    }

    public static int logI(String tag, String msg) {
        return write(Log.INFO, tag, msg);
    }

    public static int logInfo(String tag, String msg) {
        return write(Log.INFO, tag, msg);
    }

    public static int infoWithPrefix(String tag, String prefix, String msg) {
        return write(Log.INFO, tag, prefix, msg);
    }

    public static int print(String tag, String msg) {
        return write(Log.INFO, tag, msg);
    }

    public static int logEvent(String tag, String msg) {
        return write(Log.INFO, tag, msg);
    }

    // warn

    public static int w(String tag, String msg) {
        return write(Log.WARN, tag, msg);
    }

    public static int warn(String tag, String msg) {
        return write(Log.WARN, tag, msg);
    }

    public static int warn(String tag, Object... parts) {
        return write(Log.WARN, tag, parts);
    }

    public static int warning(String tag, String msg) {
        return write(Log.WARN, tag, msg);
    }

    public static int logWarning(String tag, String msg) {
        return write(Log.WARN, tag, msg);
    }

    public static int warnWithPrefix(String tag, String prefix, String msg) {
        return write(Log.WARN, tag, prefix, msg);
    }

    // error

    public static int e(String tag, String msg) {
        return write(Log.ERROR, tag, msg);
    }

    public static int e(String tag, Object... parts) {
        return write(Log.ERROR, tag, parts);
    }

    public static int c(String tag, String msg) {
        return write(Log.ERROR, tag, msg);
    }

    public static int error(String msg) {
        return write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static int error(String tag, String msg) {
        return write(Log.ERROR, tag, msg);
    }

    public static int error(String tag, Throwable tr) {
        return write(Log.ERROR, tag, "", tr);
    }

    public static int error(String tag, Object... parts) {
        return write(Log.ERROR, tag, parts);
    }

    public static int errorParts(String tag, String first, String second) {
        return write(Log.ERROR, tag, first, second);
    }

    public static int logE(String tag, String msg) {
        return write(Log.ERROR, tag, msg);
    }

    public static int logError(String tag, String msg) {
        return write(Log.ERROR, tag, msg);
    }

    // exceptions: the exception comes first, the tag (when given) second

    public static int log(Throwable tr) {
        return write(Log.ERROR, DEFAULT_TAG, "", tr);
    }

    public static int log(Throwable tr, String tag) {
        return write(Log.ERROR, tag, "", tr);
    }

    public static int logException(Throwable tr) {
        return write(Log.ERROR, DEFAULT_TAG, "", tr);
    }

    public static int logException(Throwable tr, String tag) {
        return write(Log.ERROR, tag, "", tr);
    }

    public static int logTagged(Throwable tr, String tag) {
        return write(Log.ERROR, tag, "", tr);
    }

    public static int printException(Throwable tr) {
        return write(Log.ERROR, DEFAULT_TAG, "", tr);
    }
}
