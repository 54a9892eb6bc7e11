/*
 * Test helpers that record a minimal trace and deliberately throw exceptions on chosen threads.
 * startNewTrace opens and ends a head span and returns its context, which finishTrace then takes
 * as the parent of a closing tail span, so startNewTrace must run first. simulateRuntimeException
 * throws a RuntimeException inline, on a new thread or through a Handler. simulateThreadException
 * posts a throwing NullPointerException runnable to the SDK's common, io and ipc handler threads.
 * The small public helpers expose those same bodies for callers that post them themselves.
 */
package com.oplus.utrace.test

import android.os.Handler
import com.oplus.utrace.lib.SpanType
import com.oplus.utrace.sdk.CompletionType
import com.oplus.utrace.sdk.UTrace
import com.oplus.utrace.sdk.UTraceContext
import com.oplus.utrace.sdk.internal.SdkConfig
import com.oplus.utrace.sdk.internal.UTraceManager
import com.oplus.utrace.utils.Logs
import com.oplus.utrace.utils.SafeHandlerThread
import com.oplus.utrace.utils.TraceUtil

object UTraceTestUtils {

    private const val TAG = "UTrace.Sdk.Test"

    @JvmStatic
    fun startNewTrace(
        spanType: SpanType = SpanType.CodeSpans,
        extras: Map<String, String> = emptyMap()
    ): UTraceContext? {
        val headSpan = UTrace.startHead("head", "1", spanType)
        UTrace.addSpanTags(headSpan, extras)
        Logs.d(TAG, "startNewTrace: $headSpan")
        // The head span is ended before it is returned; callers still use the context as the
        // parent for finishTrace.
        UTrace.end(headSpan)
        return headSpan
    }

    @JvmStatic
    fun finishTrace(parentCtx: UTraceContext, complete: Boolean) {
        val span = UTrace.start(parentCtx, "tail", "2")
        Logs.d(TAG, "finishTrace: $span")
        // complete = true ends the span with COMPLETE, false with GOAHEAD.
        UTrace.end(span, if (complete) CompletionType.COMPLETE else CompletionType.GOAHEAD)
    }

    // flag: 1 = new Thread, 2 = common thread Handler, 3 = given Handler, otherwise the current thread
    @JvmStatic
    fun simulateRuntimeException(flag: Int, msg: String = "simulated exception", handler: Handler? = null) {
        // Typed as returning Nothing because it always throws; it is still accepted by
        // Handler.post and Thread as a Runnable.
        val block: () -> Nothing = {
            Logs.i(TAG, "simulateRuntimeException($flag, $msg) before throw")
            throw RuntimeException(msg)
        }
        when (flag) {
            1 -> {
                val thread = Thread { block() }
                thread.start()
            }
            2 -> {
                // If commonThread or its handler is null, nothing is posted and no exception is
                // raised.
                TraceUtil.commonThread?.handler?.run {
                    post(block)
                    // Queued behind the throwing block, so this log appears only if the looper
                    // keeps running after the exception.
                    post {
                        Logs.i(TAG, "simulateRuntimeException($flag, $msg) after throw")
                    }
                }
            }
            3 -> {
                // A null handler skips both posts silently.
                handler?.post(block)
                handler?.post {
                    Logs.i(TAG, "simulateRuntimeException($flag, $msg) after throw")
                }
            }
            else -> {
                // Throws synchronously into the caller's own thread.
                block()
            }
        }
    }

    /**
     * Runs a block that simulateRuntimeException posted to a handler; the block throws there.
     */
    @JvmStatic
    fun runBlockAndThrow(block: () -> Unit) {
        block()
    }

    /**
     * The "after throw" line of simulateRuntimeException, for callers that post it themselves.
     */
    @JvmStatic
    fun logAfterThrow(flag: Int, msg: String) {
        Logs.i(TAG, "simulateRuntimeException($flag, $msg) after throw")
    }

    /**
     * 模拟抛异常 -- Handler 线程
     */
    @JvmStatic
    fun simulateThreadException(runnable: Runnable? = null) {
        val exceptionRunnable = Runnable {
            throw NullPointerException("simulated catchable exception for test 1")
        }
        val threads: Array<SafeHandlerThread?> = arrayOf(
            TraceUtil.commonThread,
            UTraceManager.ioThread,
            UTraceManager.ipcThread
        ) // 这里测试部分线程抛异常
        // Threads that are null or have no handler are dropped, so up to three handlers each
        // receive the same runnable once.
        val handlers: List<Handler> = threads.mapNotNull { it?.handler }
        handlers.forEach { it.post(runnable ?: exceptionRunnable) }
    }

    /** The body of simulateThreadException's default runnable, for callers that post it themselves. */
    @JvmStatic
    fun throwSimulatedException() {
        throw NullPointerException("simulated catchable exception for test 1")
    }

    /**
     * 测试 SdkConfig
     */
    @JvmStatic
    fun checkSdkConfig() = SdkConfig.isEnabled()

}
