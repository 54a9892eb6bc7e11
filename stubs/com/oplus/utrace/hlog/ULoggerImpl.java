package com.oplus.utrace.hlog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the trace SDK's HLog logger for one context. Lines go to android.util.Log while the logger
 * is open; after release they are dropped.
 */
public final class ULoggerImpl {
    public static final Companion Companion = new Companion();

    private volatile boolean released;

    public ULoggerImpl(Context context) {
    }

    public void i(String tag, String msg) {
        if (!released) {
            Log.i(tag, msg);
        }
    }

    public void release() {
        released = true;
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
