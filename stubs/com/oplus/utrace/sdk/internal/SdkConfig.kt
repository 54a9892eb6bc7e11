package com.oplus.utrace.sdk.internal

// Stand-in for the UTrace SDK's SdkConfig.

import android.os.Bundle
import com.oplus.utrace.utils.Logs

/**
 * Runtime configuration of the trace SDK. Starts from built-in defaults; the core service may
 * send a fresh "sdk_config" Bundle with its reply to sendTraceFiles, which dispatch applies.
 */
internal object SdkConfig {
    private const val TAG = "UTrace.Sdk.Config"

    class FlowCtrl(val window: Long, val maxFlow: Long) {
        override fun toString() = "FlowCtrl(window=$window, maxFlow=$maxFlow)"
    }

    class TraceCacheMetrics(
        val spanNameCacheSize: Int = 128,
        val dbCacheWindow: Int = 10 * 60_000,
        val dbSendWindow: Long = 60 * 60_000L,
        val dbDelaySend: Long = 10 * 60_000L,
        val dbExpireWindow: Long = 3 * 24 * 60 * 60_000L,
    )

    class TraceLogCtrl(val codeUseInfo: Boolean = true, val intentUseInfo: Boolean = true)

    @Volatile
    private var enabled = true

    @Volatile
    var overflowPt: Map<String, FlowCtrl> = emptyMap()
        private set

    @Volatile
    var traceCacheMetrics = TraceCacheMetrics()
        private set

    @Volatile
    private var traceLogCtrl = TraceLogCtrl()

    fun isEnabled(): Boolean = enabled

    fun getTraceLogCtrl(): TraceLogCtrl = traceLogCtrl

    /**
     * Applies a config Bundle; absent keys keep their current values. A null Bundle changes
     * nothing. "overflow_pt" is a Bundle of key -> long[]{window, maxFlow}.
     */
    fun dispatch(config: Bundle?, from: String) {
        Logs.i(TAG, "dispatch() from=$from config=$config")
        config ?: return
        enabled = config.getBoolean("enabled", enabled)
        val m = traceCacheMetrics
        traceCacheMetrics = TraceCacheMetrics(
            config.getInt("span_name_cache_size", m.spanNameCacheSize),
            config.getInt("db_cache_window", m.dbCacheWindow),
            config.getLong("db_send_window", m.dbSendWindow),
            config.getLong("db_delay_send", m.dbDelaySend),
            config.getLong("db_expire_window", m.dbExpireWindow),
        )
        val l = traceLogCtrl
        traceLogCtrl = TraceLogCtrl(
            config.getBoolean("code_use_info", l.codeUseInfo),
            config.getBoolean("intent_use_info", l.intentUseInfo),
        )
        config.getBundle("overflow_pt")?.let { pt ->
            overflowPt = pt.keySet().mapNotNull { key ->
                pt.getLongArray(key)?.takeIf { it.size >= 2 && it[0] > 0 }?.let { key to FlowCtrl(it[0], it[1]) }
            }.toMap()
        }
    }
}
