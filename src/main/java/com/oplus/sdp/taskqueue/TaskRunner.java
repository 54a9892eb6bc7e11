package com.oplus.sdp.taskqueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Runs the tasks of its queues on the backend's threads: scheduled tasks wait until their
 * nextExecuteNanos, a TaskRunnable worker takes each due task and runs it, and a task whose
 * runOnce returns a delay is scheduled again after that delay.
 */
public final class TaskRunner {
    /** Where tasks run and what clock they are timed by. */
    public interface Backend {
        void execute(Runnable runnable);

        long nanoTime();
    }

    public static final Logger logger = Logger.getLogger(TaskRunner.class.getName());
    public static final TaskRunner INSTANCE = new TaskRunner(new Backend() {
        @Override
        public void execute(Runnable runnable) {
            com.oplus.sdp.util.TaskRunner.executor.execute(runnable);
        }

        @Override
        public long nanoTime() {
            return System.nanoTime();
        }
    });

    public final Backend backend;
    private final List<Task> futureTasks = new ArrayList<>();
    private int idleWorkers;

    public TaskRunner(Backend backend) {
        this.backend = backend;
    }

    public final TaskQueue newQueue(String name) {
        return new TaskQueue(this, name);
    }

    /** Called with this runner locked: adds task and wakes or starts a worker. */
    final void enqueue(Task task) {
        futureTasks.add(task);
        if (idleWorkers > 0) {
            notifyAll();
        } else {
            backend.execute(new TaskRunnable(this));
        }
    }

    /**
     * Called with this runner locked: the next due task, waiting until the earliest one is due;
     * null when no task is left, and the calling worker then ends.
     */
    public final Task awaitTaskToRun() {
        while (true) {
            if (futureTasks.isEmpty()) {
                return null;
            }
            long now = backend.nanoTime();
            Task next = futureTasks.get(0);
            for (Task task : futureTasks) {
                if (task.nextExecuteNanos < next.nextExecuteNanos) {
                    next = task;
                }
            }
            long waitNanos = next.nextExecuteNanos - now;
            if (waitNanos <= 0L) {
                futureTasks.remove(next);
                return next;
            }
            idleWorkers++;
            try {
                TimeUnit.NANOSECONDS.timedWait(this, waitNanos);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            } finally {
                idleWorkers--;
            }
        }
    }

    /** Runs task once; a task that asks for another run is scheduled again on its queue. */
    public static void runTask(TaskRunner runner, Task task) {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(task.name);
        long delayNanos;
        try {
            delayNanos = task.runOnce();
        } finally {
            Thread.currentThread().setName(oldName);
        }
        if (delayNanos != -1L && task.queue != null) {
            task.queue.schedule(task, delayNanos);
        }
    }
}
