package com.oplus.sdp.taskqueue;

/**
 * The named queue a Task is scheduled on; TaskRunnable reads it back from each task it runs and
 * its name appears in the task log lines.
 */
public final class c {
    public final String name;

    public c(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
