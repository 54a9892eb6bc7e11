package com.oplus.sdp.task

import java.util.concurrent.Executor

/**
 * Hands a successful task's result to the listener on the executor; a failed task is ignored.
 */
class SuccessCompletionListener<TResult>(
    private val executor: Executor,
    private val listener: OnSuccessListener<in TResult>,
) : CompletionListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            executor.execute { listener.onSuccess(task.result) }
        }
    }
}
