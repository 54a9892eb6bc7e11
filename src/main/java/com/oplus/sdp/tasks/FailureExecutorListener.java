/*
 * Adapts an ErrorCallback to OnCompleteListener: when a completed task reports hasError, it posts
 * a TaskRunnable, built with kind 6, this adapter and the task, to the executor. Otherwise nothing
 * is scheduled.
 */
package com.oplus.sdp.tasks;

import com.oplus.sdp.database.TaskRunnable;
import com.oplus.sdp.task.ErrorCallback;
import com.oplus.sdp.task.OnCompleteListener;
import com.oplus.sdp.task.TaskExecutors;
import com.oplus.sdp.taskapi.Task;

import java.util.concurrent.Executor;

public final class FailureExecutorListener<TResult> implements OnCompleteListener<TResult> {

    public final Executor executor;

    public final ErrorCallback listener;

    public FailureExecutorListener(TaskExecutors.DefaultExecutor executor, ErrorCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override // com.oplus.sdp.task.OnCompleteListener
    public final void onComplete(Task<TResult> task) {
        // Only hasError is checked, so a task that holds only an exception does not trigger this
        // listener.
        if (task.hasError()) {
            this.executor.execute(new TaskRunnable(6, this, task));
        }
    }
}
