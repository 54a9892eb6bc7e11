package com.oplus.sdp.executor;

import com.oplus.sdp.crypto.Logger2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single thread on which rule work runs in order: rule parsing, rule-file loading and switch
 * notifications. submit waits for the result; called on that thread itself it runs the task at
 * once, so a task that submits another cannot wait on itself.
 */
public final class TaskDispatcher {
    private volatile Thread workerThread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskDispatcher");
        workerThread = thread;
        return thread;
    });

    public final void post(Runnable task) {
        executor.execute(task);
    }

    /**
     * Null when the task throws or the wait is interrupted.
     */
    public final Object submit(Callable<?> task) {
        try {
            if (Thread.currentThread() == workerThread) {
                return task.call();
            }
            return executor.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Logger2.warn("TaskDispatcher", "submit interrupted");
        } catch (ExecutionException e) {
            Logger2.warn("TaskDispatcher", "submit failed: " + e.getCause());
        } catch (Exception e) {
            Logger2.warn("TaskDispatcher", "submit failed: " + e);
        }
        return null;
    }

    public static final class Holder {
        public static final TaskDispatcher INSTANCE = new TaskDispatcher();
    }
}
