package com.oplus.sdp.taskqueue;

import kotlin.jvm.internal.Intrinsics;

/**
 * A named unit of work that a queue runs, possibly more than once.
 */
public abstract class Task {
    public TaskQueue queue;
    public final String name;
    public final boolean cancelable;
    public long nextExecuteNanos;

    public Task(final String name, final boolean cancelable) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.cancelable = cancelable;
        this.nextExecuteNanos = -1L;
    }

    /** Not meant to be called; always fails. */
    public Task() {
        throw null;
    }

    /** Returns the delay in nanoseconds, or -1 if the task should not be rescheduled. */
    public abstract long runOnce();

    @Override
    public final String toString() {
        return name;
    }
}
