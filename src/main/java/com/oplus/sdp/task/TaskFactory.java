/*
 * Stateless Function0 that builds a new, empty CompletableTask on each invoke. Its single INSTANCE
 * serves as the initializer of TaskCompletionSource's lazy task.
 */
package com.oplus.sdp.task;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.tasks.CompletableTask;

public final class TaskFactory extends Lambda implements Function0 {
    public static final TaskFactory INSTANCE = new TaskFactory();

    public TaskFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call makes a new task; TaskCompletionSource shares one task because its lazy keeps
        // the first.
        return new CompletableTask<>();
    }
}
