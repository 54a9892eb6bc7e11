/*
 * Adapts an OnSuccessListener to OnCompleteListener: when a finished task reports isSuccessful, it
 * posts a ServiceRefreshTask, built with kind 6, the task and this adapter, to the given executor.
 * Tasks that did not succeed are ignored.
 */
package com.oplus.sdp.tasks;

import com.oplus.sdp.task.ServiceRefreshTask;
import com.oplus.sdp.task.OnCompleteListener;
import com.oplus.sdp.task.OnSuccessListener;
import com.oplus.sdp.task.TaskExecutors;
import com.oplus.sdp.taskapi.Task;

import java.util.concurrent.Executor;

public final class CompleteExecutorListener<TResult> implements OnCompleteListener<TResult> {

    public final Executor executor;

    public final OnSuccessListener<TResult> listener;

    public CompleteExecutorListener(TaskExecutors.DefaultExecutor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override // com.oplus.sdp.task.OnCompleteListener
    public final void onComplete(Task<TResult> task) {
        // With CompletableTask, a task with an error code or message, or an exception, fails this
        // check.
        if (task.isSuccessful()) {
            this.executor.execute(new ServiceRefreshTask(6, task, this));
        }
    }
}
