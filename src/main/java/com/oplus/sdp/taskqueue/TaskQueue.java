package com.oplus.sdp.taskqueue;

/**
 * The named queue a Task is scheduled on; TaskRunnable reads it back from each task it runs and
 * its name appears in the task log lines. Tasks go to the queue's runner, which runs them when due.
 */
public final class TaskQueue {
    public final TaskRunner taskRunner;
    public final String name;

    public TaskQueue(TaskRunner taskRunner, String name) {
        this.taskRunner = taskRunner;
        this.name = name;
    }

    /** Schedules task to run after delayNanos (0 = as soon as a worker is free). */
    public final void schedule(Task task, long delayNanos) {
        synchronized (taskRunner) {
            task.queue = this;
            task.nextExecuteNanos = taskRunner.backend.nanoTime() + delayNanos;
            taskRunner.enqueue(task);
        }
    }

    @Override
    public final String toString() {
        return name;
    }
}
