package com.oplus.utrace.hlog;

import android.content.Context;
import android.util.Log;

/**
 * Leveled logger of the trace SDK for one context. Lines go to android.util.Log while the logger
 * is open; after release they are dropped.
 */
public final class ULoggerImpl {
    public static final Companion Companion = new Companion();

    private final Context context;
    private volatile boolean released;

    public ULoggerImpl(Context context) {
        this.context = context;
    }

    public void v(String tag, String msg) {
        if (!released) {
            Log.v(tag, msg);
        }
    }

    public void d(String tag, String msg) {
        if (!released) {
            Log.d(tag, msg);
        }
    }

    public void i(String tag, String msg) {
        if (!released) {
            Log.i(tag, msg);
        }
    }

    public void w(String tag, String msg) {
        if (!released) {
            Log.w(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (!released) {
            Log.e(tag, msg);
        }
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /** Posted logger work: flushes the logger (its lines are never buffered, see Companion.flush). */
    public static void flush(ULoggerImpl logger) {
        Companion.flush();
    }

    public static final class Companion {
        private Companion() {
        }

        /** Lines are written straight to android.util.Log, so nothing is left buffered. */
        public void flush() {
        }
    }
}
