package com.oplus.sdp.executor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * The background task executor: one worker thread with a Handler. Tasks given to execute/submit/post run there
 * in order; {@link #executor} hands it to platform APIs that deliver callbacks on an Executor.
 */
public final class TaskExecutor {
    public static final Instance INSTANCE = new Instance();
    public static final Executor executor = INSTANCE;

    private TaskExecutor() {
    }

    /** Holder of the shared executor, as some callers reach it. */
    public static final class Holder {
        public static final Instance INSTANCE = TaskExecutor.INSTANCE;
        public static final Instance instance = TaskExecutor.INSTANCE;

        private Holder() {
        }
    }

    public static void execute(Runnable task) {
        INSTANCE.execute(task);
    }

    public static void submit(Runnable task) {
        INSTANCE.execute(task);
    }

    public static void post(Runnable task) {
        INSTANCE.execute(task);
    }

    /** The executor object: its worker thread and that thread's Handler. */
    public static final class Instance implements Executor {
        public final Handler handler;
        public final Worker worker;

        Instance() {
            HandlerThread thread = new HandlerThread("TaskExecutor");
            thread.start();
            this.handler = new Handler(thread.getLooper());
            this.worker = new Worker(this.handler);
        }

        @Override
        public void execute(Runnable task) {
            handler.post(task);
        }
    }

    /** Runs tasks on the worker thread, now or after a delay. */
    public static final class Worker {
        private final Handler handler;

        Worker(Handler handler) {
            this.handler = handler;
        }

        public void execute(Runnable task) {
            handler.post(task);
        }

        public void executeDelayed(Runnable task, long delayMillis) {
            handler.postDelayed(task, delayMillis);
        }
    }
}
