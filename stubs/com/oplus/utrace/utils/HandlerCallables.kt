package com.oplus.utrace.utils

// Stand-in for the UTrace SDK's HandlerCallables.

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture

/**
 * Runs [callable] on [handler]'s thread (at once when already on it) and completes [future] with
 * its result, or exceptionally with what it threw.
 */
fun <T> runCallableOnHandler(handler: Handler, future: CompletableFuture<T>, callable: Callable<out T>) {
    val task = Runnable {
        try {
            future.complete(callable.call())
        } catch (e: Throwable) {
            future.completeExceptionally(e)
        }
    }
    if (Looper.myLooper() == handler.looper) {
        task.run()
    } else {
        handler.post(task)
    }
}
