/*
 * Producer side of a task: lazily creates a CompletableTask through TaskFactory and can complete
 * it with an exception. Completing marks the task done, stores the exception and notifies its
 * listeners while holding the task's lock.
 */
package com.oplus.sdp.task;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.oplus.sdp.tasks.CompletableTask;

public final class TaskCompletionSource<TResult> {
    /**
     * Kotlin's default lazy is synchronized, so every caller shares the same task.
     */
    public final Lazy resultLazy = LazyKt.lazy(TaskFactory.INSTANCE);

    public final CompletableTask<TResult> getTaskState() {
        return (CompletableTask<TResult>) resultLazy.getValue();
    }

    public final void setException(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        CompletableTask<TResult> task = getTaskState();
        // The flag, the exception and the notification all happen under one lock. The finally
        // block releases the lock even if a listener throws.
        task.lock.lock();
        try {
            task.completed = true;
            task.exception = exception;
            task.notifyListeners();
        } finally {
            task.lock.unlock();
        }
    }
}
