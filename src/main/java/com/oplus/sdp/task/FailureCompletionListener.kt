package com.oplus.sdp.task

import java.util.concurrent.Executor

/**
 * Hands a failed task's exception to the listener on the executor; a successful task is ignored.
 */
class FailureCompletionListener<TResult>(
    private val executor: Executor,
    private val listener: OnFailureListener,
) : CompletionListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val error = task.exception
        if (task.complete && error != null) {
            executor.execute { listener.onFailure(error) }
        }
    }
}
