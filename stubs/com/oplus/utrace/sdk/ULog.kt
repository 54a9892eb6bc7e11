package com.oplus.utrace.sdk

// Stand-in for the UTrace SDK's ULog.

import android.util.Log

/**
 * Log front of the trace SDK: prints through android.util.Log, prefixing the trace ID of the
 * context last set in tempCtx on this thread.
 */
object ULog {
    @JvmField
    val tempCtx: ThreadLocal<UTraceContext?> = ThreadLocal()

    private fun prefix(msg: String?): String {
        val ctx = tempCtx.get() ?: return msg ?: ""
        return "[${ctx.traceID}] ${msg ?: ""}"
    }

    @JvmStatic
    fun println(level: Int, tag: String?, msg: String?): Int = Log.println(level, tag, prefix(msg))

    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, msg: String?, tr: Throwable? = null): Int = Log.v(tag, prefix(msg), tr)

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null): Int = Log.d(tag, prefix(msg), tr)

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null): Int = Log.i(tag, prefix(msg), tr)

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null): Int = Log.w(tag, prefix(msg), tr)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null): Int = Log.e(tag, prefix(msg), tr)
}
