package com.oplus.utrace.utils;

// Stand-in for the UTrace SDK's SafeHandlerThread.

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * HandlerThread whose handler catches what a posted task throws and passes it to the exception
 * handler, so one failing task does not end the thread.
 */
public class SafeHandlerThread extends HandlerThread {
    private volatile Thread.UncaughtExceptionHandler exceptionHandler;
    private volatile Handler handler;

    public SafeHandlerThread(String name) {
        super(name);
    }

    public final void setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        this.exceptionHandler = handler;
        setUncaughtExceptionHandler(handler);
    }

    /**
     * Null until the thread has started (or after its looper quit).
     */
    public final Handler getHandler() {
        Handler h = this.handler;
        if (h == null) {
            synchronized (this) {
                if (this.handler == null) {
                    Looper looper = getLooper();
                    if (looper == null) {
                        return null;
                    }
                    this.handler = new SafeHandler(looper);
                }
                h = this.handler;
            }
        }
        return h;
    }

    private final class SafeHandler extends Handler {
        SafeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Throwable t) {
                Thread.UncaughtExceptionHandler h = exceptionHandler;
                if (h != null) {
                    h.uncaughtException(SafeHandlerThread.this, t);
                } else {
                    throw t;
                }
            }
        }
    }
}
