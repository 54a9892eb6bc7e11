package com.oplus.sdp.dispatcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A second worker thread for rule loading and intent publishing work, kept apart from the event hub so that
 * long rule loads do not hold up the collectors' events.
 */
public final class DelayedDispatcher {
    public static final DelayedDispatcher INSTANCE = new DelayedDispatcher();

    public final Handler handler;
    /** The worker thread's looper; the backup restore quits it and clears this before replacing the data. */
    public volatile Looper looper;

    /** Holder of the shared dispatcher, as some callers reach it. */
    public static final class Holder {
        public static final DelayedDispatcher INSTANCE = DelayedDispatcher.INSTANCE;
        public static final DelayedDispatcher instance = DelayedDispatcher.INSTANCE;

        private Holder() {
        }
    }

    private DelayedDispatcher() {
        HandlerThread thread = new HandlerThread("DelayedDispatcher");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new Handler(this.looper);
    }

    /** Whether the caller already runs on the dispatcher thread, so work can go ahead without being queued. */
    public boolean isReady() {
        Looper current = Looper.myLooper();
        return current != null && current == looper;
    }

    /** Queues the task on the dispatcher thread; false if its looper is gone. */
    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean dispatch(Runnable task) {
        return handler.post(task);
    }

    /** Queues the task to run after {@code delayMillis}. */
    public boolean post(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public boolean schedule(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
