package com.oplus.sdp.database;

import java.util.concurrent.Executor;

/**
 * A runnable bound to the executor it is to be run on.
 */
public final class ExecutorTask {
    public final Executor executor;
    public final Runnable runnable;

    public ExecutorTask(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }
}
