package com.oplus.sdp.task

import com.oplus.sdp.fence.FenceFuture

/**
 * One asynchronous request: it completes once, with a result or with an exception, and then tells
 * the listeners in its queue. Its state is read and written under lock.
 */
class Task<TResult> : FenceFuture<TResult> {
    val lock = Any()
    val listenerQueue = ListenerQueue<TResult>()

    @Volatile
    var complete = false
        private set

    @Volatile
    var exception: Exception? = null
        private set

    @Volatile
    override var result: TResult? = null
        private set

    val isSuccessful: Boolean
        get() = synchronized(lock) { complete && exception == null }

    override val isReady: Boolean
        get() = complete

    override val hasResult: Boolean
        get() = isSuccessful

    /** False when the task had already completed; the first outcome stays. */
    fun setResult(value: TResult?): Boolean {
        synchronized(lock) {
            if (complete) return false
            complete = true
            result = value
        }
        listenerQueue.flush(this)
        return true
    }

    fun setException(error: Exception): Boolean {
        synchronized(lock) {
            if (complete) return false
            complete = true
            exception = error
        }
        listenerQueue.flush(this)
        return true
    }
}
