/*
 * Adapts an OnFailureListener to OnCompleteListener: when a completed task reports hasException,
 * it posts a CallbackTask, built with kind 5, the task and this adapter, to the executor. Other
 * completed tasks are ignored here.
 */
package com.oplus.sdp.tasks;

import com.oplus.sdp.crypto2.CallbackTask;
import com.oplus.sdp.task.OnCompleteListener;
import com.oplus.sdp.task.OnFailureListener;
import com.oplus.sdp.task.TaskExecutors;
import com.oplus.sdp.taskapi.Task;

import java.util.concurrent.Executor;

public final class SuccessExecutorListener<TResult> implements OnCompleteListener<TResult> {

    public final Executor executor;

    public final OnFailureListener listener;

    public SuccessExecutorListener(TaskExecutors.DefaultExecutor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override // com.oplus.sdp.task.OnCompleteListener
    public final void onComplete(Task<TResult> task) {
        // An error code or message alone does not trigger this; only a stored exception does.
        if (task.hasException()) {
            this.executor.execute(new CallbackTask(5, task, this));
        }
    }
}
