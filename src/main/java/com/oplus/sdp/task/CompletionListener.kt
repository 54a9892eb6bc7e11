package com.oplus.sdp.task

/**
 * Told once that a task has completed; it reads the outcome from the task.
 */
interface CompletionListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
