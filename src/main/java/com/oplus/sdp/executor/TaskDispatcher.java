package com.oplus.sdp.executor;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatcher.DelayedDispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Rule work in order: rule parsing, rule-file loading and switch notifications. It runs on the
 * DelayedDispatcher thread, the one thread that loads rules and runs the inference, so no rule
 * reaches the rule store while another is added or a fire is running. submit waits for the
 * result; called on that thread itself it runs the task at once, so a task that submits another
 * cannot wait on itself.
 */
public final class TaskDispatcher {
    public final void post(Runnable task) {
        DelayedDispatcher.INSTANCE.post(task);
    }

    /**
     * Null when the task throws, the wait is interrupted or the thread is gone.
     */
    public final Object submit(Callable<?> task) {
        try {
            if (DelayedDispatcher.INSTANCE.isReady()) {
                return task.call();
            }
            FutureTask<?> future = new FutureTask<>(task);
            return DelayedDispatcher.INSTANCE.post(future) ? future.get() : null;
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
