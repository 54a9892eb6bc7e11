package com.oplus.utrace.utils

// Stand-in for the UTrace SDK's Logs.

import android.util.Log

/**
 * Internal log of the trace SDK, printed through android.util.Log with the process prefix.
 * DEBUG lines are printed only when debuggable is set.
 */
object Logs {
    @JvmField
    @Volatile
    var debuggable: Boolean = Log.isLoggable("UTrace.Sdk", Log.DEBUG)

    private fun text(msg: String?) = "${TraceUtil.generateLogPrefix()} ${msg ?: ""}"

    fun println(level: Int, tag: String?, msg: String?) {
        if (level >= Log.INFO || debuggable) Log.println(level, tag, text(msg))
    }

    @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) {
        if (debuggable) Log.d(tag, text(msg), tr)
    }

    @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.i(tag, text(msg), tr)
    }

    @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.w(tag, text(msg), tr)
    }

    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tag, text(msg), tr)
    }
}
