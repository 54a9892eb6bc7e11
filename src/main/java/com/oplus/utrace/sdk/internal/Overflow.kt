/*
 * Decides whether a trace record is dropped as overflow by counting records per key within fixed
 * time windows. checkIfOverflow first looks the trace ID up in an LRU set of traces already
 * marked. Otherwise it runs updateAndCheckFlowPt three times, with keys taken from the span name,
 * the error code and the error info, and per-key limits read from SdkConfig.overflowPt. Counters
 * persist in flowPtMap across calls, so the limits apply to all records this instance sees.
 */
package com.oplus.utrace.sdk.internal

import android.util.LruCache
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.utils.Logs

/*
 The class that handles overflow logic in UTrace SDK
 */
internal class Overflow {
    companion object {
        private const val TAG = "UTrace.Sdk.Overflow"
    }

    /**
     * Counter for one flow key: window holds the current window index (milliseconds divided by the
     * configured window length), flow the records counted in it, and idx the ordinal of the
     * FlowKeyFrom that created the entry.
     */
    data class FlowPt(
        var window: Long,
        var flow: Long,
        var isOverflow:Boolean = false,
        var idx:Int = 0 // 0:spanname, 1:errorcode, 2:errorinfo
    )

    enum class FlowKeyFrom {
        SPAN_NAME,
        ERROR_CODE,
        ERROR_INFO
    }
    private fun getFlowKeyFromErrorCode(v:UTraceRecordV2):String? {
        if (v.type == UTraceRecordV2.RecordType.ERROR.value) {
            return v.statusCode.toString()
        }
        return null
    }

    private fun getFlowKeyFromErrorInfo(v:UTraceRecordV2):String? {
        if (v.type == UTraceRecordV2.RecordType.ERROR.value) {
            return v.info
        }
        return null
    }

    // Foo(abc) --> abc; names without such brackets are used as they are
    private fun getFlowKeyFromSpanName(v:UTraceRecordV2):String {
        var spanName = v.spanName
        val start = spanName.indexOf('(')
        val end = spanName.indexOf(')', start + 1)
        // For "Foo(abc)", start is 3 and end is 7, so "abc" is returned; "(abc)" (start 0) and a
        // name without ')' (end -1) are returned unchanged.
        if (start > 0 && start < spanName.length - 1 && end > 0 && end < spanName.length) {
            spanName = spanName.substring(start + 1, end)
        }
        return spanName
    }

    //Map<flowKey, FlowPt>, For SPAN_NAME, flowKey is the SpanName (e.g. Foo(abc)-->abc);
    // For ERROR_CODE, flowKey is the error code string;
    // For ERROR_INFO, flowKey is the first key in the overflowPt that the error info contains
    private val flowPtMap = HashMap<String, FlowPt>()

    /**
     * Returns false when the record pushes its key past maxFlow in the current window. It returns
     * true when no limit is configured, no key can be derived, or the key has no overflowPt entry.
     */
    private fun updateAndCheckFlowPt(v:UTraceRecordV2, from:FlowKeyFrom):Boolean {
        val overflowPtConfig = SdkConfig.overflowPt
        if (overflowPtConfig.isEmpty()) { return true }

        var flowKey: String? = null
        when (from) {
            FlowKeyFrom.SPAN_NAME -> flowKey = getFlowKeyFromSpanName(v)
            FlowKeyFrom.ERROR_CODE -> flowKey = getFlowKeyFromErrorCode(v)
            FlowKeyFrom.ERROR_INFO -> {
                val fk = getFlowKeyFromErrorInfo(v)
                if (fk != null) {
                    // The first config key found as a substring of the error info becomes the flow
                    // key, so matching follows the order in which overflowPt yields its keys.
                    for (key in overflowPtConfig.keys) {
                        if (fk.contains(key)) {
                            flowKey = key
                            break
                        }
                    }
                }
            }
        }
        var fromIndex = from.ordinal
        if (flowKey != null) {
            val flowCtrl = SdkConfig.overflowPt[flowKey]
            if (flowCtrl != null) {
                // Entries are keyed by the key string alone, so equal keys from different sources
                // share one counter.
                val currentFlowPt = flowPtMap.getOrPut(flowKey) {
                    FlowPt(window = 0, flow = 0, isOverflow = false, idx = fromIndex)
                }
                // With window 1000 and maxFlow 3, records at 5000, 5100 and 5200 ms fall in window
                // 5, count 1, 2 and 3, and pass. A fourth at 5300 makes 4 and fails, and later
                // ones in window 5 fail without counting. A record at 6000 restarts at 1.
                val now = System.currentTimeMillis() / flowCtrl.window
                Logs.d(TAG, "updateAndCheckFlowPt() from=$from flowKey=$flowKey currentFlow=$currentFlowPt now=$now recordType=${v.type} flowCtrl=$flowCtrl")
                // A new entry starts at window 0, so its first record always takes this reset
                // branch.
                if (now != currentFlowPt.window) {
                    currentFlowPt.window = now
                    currentFlowPt.flow = 1
                    currentFlowPt.isOverflow = false
                    return true
                } else if (currentFlowPt.flow > flowCtrl.maxFlow) {
                    currentFlowPt.isOverflow = true
                    return false
                } else {
                    currentFlowPt.flow += 1
                    val flow = currentFlowPt.flow
                    if (flow > flowCtrl.maxFlow) {
                        currentFlowPt.isOverflow = true
                        return false
                    }
                }
            }
        }
        return true
    }

    // maxSize=100, means we can store 100 traceIds marked as overflow
    private val overflowTraceIds = LruCache<String, Boolean>(100)
    fun checkIfOverflow(record: UTraceRecordV2):Boolean {
        val isOvf = overflowTraceIds.get(record.traceID)
        if (isOvf != null) {
            Logs.d(TAG, "checkIfOverflow() traceId=${record.traceID} is marked as overflow")
            return true
        }
        //Flag should be excluded for optimization
        if (record.type == UTraceRecordV2.RecordType.TRACE_FLAG.value) {
            return false
        }
        // All three checks run before being combined, so every matching counter advances even when
        // an earlier check already fails.
        val checkFlowPtSpanName = updateAndCheckFlowPt(record, FlowKeyFrom.SPAN_NAME)
        val checkFlowPtErrorCode = updateAndCheckFlowPt(record, FlowKeyFrom.ERROR_CODE)
        val checkFlowPtErrorInfo = updateAndCheckFlowPt(record, FlowKeyFrom.ERROR_INFO)
        val isOverflow = !checkFlowPtSpanName || !checkFlowPtErrorCode || !checkFlowPtErrorInfo
        if (!isOverflow) return false
        Logs.d(TAG, "checkIfOverflow() overflow: record=$record overflow ( checkFlowPtSpanName=${checkFlowPtSpanName} checkFlowPtErrorCode=${checkFlowPtErrorCode} checkFlowPtErrorInfo=${checkFlowPtErrorInfo})")
        // Later records of this trace return true at the first lookup until the LruCache evicts
        // the ID.
        overflowTraceIds.put(record.traceID, true)
        return true
    }
}
