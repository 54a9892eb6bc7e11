package com.oplus.sdp.task

import java.util.ArrayDeque

/**
 * The completion listeners of one task that have not been told yet. The task flushes the queue
 * when it completes; a listener added later is told by the next flush, which the adder runs when
 * it finds the task already complete. Each listener is told once.
 */
class ListenerQueue<TResult> {
    private val lock = Any()
    private val queue = ArrayDeque<CompletionListener<TResult>>()

    fun add(listener: CompletionListener<TResult>) {
        synchronized(lock) {
            queue.add(listener)
        }
    }

    fun flush(task: Task<TResult>) {
        while (true) {
            val listener = synchronized(lock) { queue.poll() } ?: return
            listener.onComplete(task)
        }
    }
}
