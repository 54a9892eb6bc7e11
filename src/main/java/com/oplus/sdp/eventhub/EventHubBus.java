package com.oplus.sdp.eventhub;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

import kotlin.Unit;

/**
 * The app's event hub: one background worker thread with a Handler, shared by the collectors, observers and
 * rule code. Posted and executed tasks run on that thread in order; content observers and receivers registered
 * with {@link #handler} get their callbacks there too.
 */
public final class EventHubBus implements Executor {
    public static final EventHubBus INSTANCE = new EventHubBus();
    public static final EventHubBus instance = INSTANCE;

    public final Handler handler;
    /** The worker thread's looper; the backup restore quits it and clears this before replacing the data. */
    public volatile Looper looper;

    /** Holder of the shared hub, as some callers reach it. */
    public static final class Holder {
        public static final EventHubBus INSTANCE = EventHubBus.INSTANCE;
        public static final EventHubBus instance = EventHubBus.INSTANCE;

        private Holder() {
        }
    }

    private EventHubBus() {
        HandlerThread thread = new HandlerThread("EventHub");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new Handler(this.looper);
    }

    public static EventHubBus getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Queues the task on the hub thread; false if the hub's looper is gone. */
    public boolean post(Runnable task) {
        return handler.post(task);
    }

    /** Queues the task to run after {@code delayMillis}. */
    public boolean post(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    /** Drops the task's pending runs. */
    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }

    public void submit(Runnable task) {
        handler.post(task);
    }

    /** Queues the task and returns Unit, the result the receivers keep. */
    public Object dispatchTask(Runnable task) {
        handler.post(task);
        return Unit.INSTANCE;
    }
}
