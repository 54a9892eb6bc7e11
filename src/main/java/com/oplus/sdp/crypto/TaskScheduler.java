package com.oplus.sdp.crypto;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs tasks later on its own worker thread (log-cache flushes, retries, delayed provider work).
 */
public final class TaskScheduler {
    private static volatile TaskScheduler instance;

    private final Handler handler;

    private TaskScheduler() {
        HandlerThread thread = new HandlerThread("TaskScheduler");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static TaskScheduler getInstance() {
        TaskScheduler scheduler = instance;
        if (scheduler == null) {
            synchronized (TaskScheduler.class) {
                scheduler = instance;
                if (scheduler == null) {
                    scheduler = new TaskScheduler();
                    instance = scheduler;
                }
            }
        }
        return scheduler;
    }

    /** Runs the task after {@code delayMillis}; false if the worker is gone. */
    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public boolean schedule(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
