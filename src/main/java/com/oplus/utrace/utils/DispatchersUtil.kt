/*
 * Owns one lazily created dispatcher, backed by a cached thread pool whose threads are named
 * utrace_normal, and runs SDK initialisation work on it. shutdown cancels child jobs, then the
 * job, then closes the executor. Each step is wrapped in runCatching so that a failure is only
 * logged and the later steps still run.
 */
package com.oplus.utrace.utils

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

object DispatchersUtil {
    private const val TAG = "UTrace.Sdk.DispatchersUtil"
    private const val THREAD_SDK_INIT_NAME = "utrace_normal"

    /**
     * Built on first access, so calling shutdown before any launch creates the pool only to close
     * it.
     */
    private val utraceNormal: ExecutorCoroutineDispatcher by lazy { createCacheDispatcher(THREAD_SDK_INIT_NAME) }

    @JvmStatic
    fun shutdown() {
        shutdown(utraceNormal)
    }

    @JvmStatic
    private fun shutdown(context: CoroutineDispatcher) {
        // 需要依次cancel子块后才能上层
        (runCatching {
            Log.i(TAG, "cancelChildren $context")
            context[Job]?.children?.forEach {
                it.cancel()
            }
        }).onFailure {
            Log.i(TAG, "cancelChildren fail ${it.message}")
        }
        (runCatching {
            Log.i(TAG, "cancel $context")
            context[Job]?.cancel()
        }).onFailure {
            Log.i(TAG, "cancel fail ${it.message}")
        }
        (runCatching {
            Log.i(TAG, "close $context")
            (context as ExecutorCoroutineDispatcher).close()
        }).onFailure {
            Log.i(TAG, "close fail ${it.message}")
        }
    }

    @JvmStatic
    internal fun createCacheDispatcher(threadName: String): ExecutorCoroutineDispatcher {
        // Every thread gets the same name, and each uses UTraceInternalExceptionHandler for
        // uncaught exceptions.
        val cache = Executors.newCachedThreadPool { r ->
            Thread(r, threadName).apply {
                this.uncaughtExceptionHandler = UTraceInternalExceptionHandler()
            }
        }
        return cache.asCoroutineDispatcher()
    }

    /**
     * Runs [block] on the utrace_normal dispatcher, off the main thread.
     */
    @JvmStatic
    fun launchSdkInitThread(block: () -> Unit) {
        // A fresh scope is created per call and its Job is not kept, so the launched coroutine
        // cannot be cancelled through this object.
        CoroutineScope(utraceNormal).launch {
            block()
        }
    }
}
