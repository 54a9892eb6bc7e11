package com.oplus.utrace.utils;

// Stand-in for the UTrace SDK's UTraceInternalExceptionHandler.

/**
 * Exception handler of the SDK's own threads: logs the throwable instead of ending the process.
 */
public final class UTraceInternalExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logs.INSTANCE.e("UTrace.Sdk.Exception", "uncaught exception in " + thread.getName() + ": " + throwable, throwable);
    }
}
