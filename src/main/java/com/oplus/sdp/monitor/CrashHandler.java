package com.oplus.sdp.monitor;

import android.util.Log;

import com.heytap.log.Logger;
import com.oplus.sdp.core.LogSink;

/**
 * Writes an uncaught exception into the log and flushes it, then hands the exception to the
 * handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final LogSink sink;
    public final Logger logger;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(LogSink sink, Logger logger) {
        this.sink = sink;
        this.logger = logger;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            sink.write(6, "Crash", "thread " + thread.getName() + " : " + Log.getStackTraceString(throwable));
            sink.flush();
        } catch (Throwable ignored) {
        }
        Thread.UncaughtExceptionHandler handler = defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
