package com.oplus.sdp.task;

import java.util.concurrent.Executor;

/**
 * Executors that task listeners are called on.
 */
public final class TaskExecutors {
    /** Runs each listener at once on the thread that completes the task. */
    public static final DefaultExecutor IMMEDIATE = new DefaultExecutor();

    private TaskExecutors() {
    }

    public static final class DefaultExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    }
}
