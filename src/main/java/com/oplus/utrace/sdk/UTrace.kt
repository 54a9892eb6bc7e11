/*
 * Public tracing API. Each call builds or checks a trace context on the caller's thread, then
 * posts the real work to the handler of UTraceManager's io thread, so records are written later
 * and in posting order. A record reaches UTraceManager.addTrace only when TraceUtil.switchOn() is
 * true and, except for startHeadInternal, the context is marked VALID. A ThreadLocal holds the
 * current context: it is set by startInternal/startHeadInternal and cleared by endInternal, all on
 * the io thread. If the io thread or its handler is null, the posted work is dropped silently, but
 * start and startHead still return a context.
 */
package com.oplus.utrace.sdk

import android.text.TextUtils
import android.util.Log
import com.oplus.utrace.lib.NodeID
import com.oplus.utrace.lib.SpanType
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.sdk.UTraceContextV2.Valid
import com.oplus.utrace.sdk.internal.SdkConfig
import com.oplus.utrace.sdk.internal.UTraceManager
import com.oplus.utrace.utils.LogSamplingUtil
import com.oplus.utrace.utils.Logs
import com.oplus.utrace.utils.TraceUtil
import java.util.concurrent.atomic.AtomicInteger

object UTrace {

    /**
     * Source of the per-node sequence number. generateNodeID masks it with 0x7FFFFFFF, so it stays
     * non-negative after it wraps past Int.MAX_VALUE; for example, Int.MIN_VALUE becomes 0.
     */
    private val nodeSeq: AtomicInteger = AtomicInteger(0)
    /**
     * Decides per traceID whether a trace is sampled. Sampled traces are logged at INFO and the
     * others at DEBUG.
     */
    private val logSamplingUtil = LogSamplingUtil()

    /**
     * Reads only the calling thread's slot. The start methods set this slot on the io thread, so
     * on other threads it holds only what setContext put there.
     */
    @JvmStatic
    fun getContext(): UTraceContext? = currentContext.get()

    @JvmStatic
    fun setContext(myCtx: UTraceContext) {
        currentContext.set(myCtx)
    }

    /**
     * 启动一个跟踪节点
     *
     * @param parent       父节点
     * @param spanName     当前节点名称
     * @param tag          当前节点标签
     *
     * @return 当前节点 Context
     * **注意: 本接口为异步接口, 当前函数返回的时候, 当前线程可立即获得 slot 的唯一标识 (由此返回值中携带), 当前接口的其它消息将在子线程上做异步处理**
     */
    @JvmStatic
    @JvmOverloads
    fun start(parent: UTraceContext?, spanName: String? = null, tag: String? = null): UTraceContext {
        // Null when the parent is null, has an empty traceID, or has a span ID longer than ID_LEN.
        // In those cases a fresh trace ID is generated and the context is INVALID, so none of its
        // events are ever recorded.
        val v2Parent = checkCtx(parent)
        val traceID = v2Parent?.traceID ?: TraceUtil.genTraceId()
        val current = generateNodeID(spanName)
        val p = v2Parent?.current
        // The span type, the validity and the parent's tag are inherited from the parent. The
        // parent's tag becomes the last constructor argument of the new context.
        val spanType = v2Parent?.spanType ?: SpanType.CodeSpans.value
        val valid = v2Parent?.valid ?: Valid.INVALID.value
        val newParent = v2Parent?.tag
            val myCtx = UTraceContextV2(traceID, current, p, spanType, valid, newParent)
        // The context is returned right away with its IDs already set, before anything has been
        // recorded. The tag argument, not spanName, is what startInternal logs and stores as the
        // record's name.
        UTraceManager.ioThread?.handler?.post { startInternal(myCtx, tag) }
        return myCtx
    }

    /**
     * Runs on the io thread, so the ThreadLocal it sets belongs to that thread, not to the
     * caller's.
     */
    private fun startInternal(v2Ctx: UTraceContextV2, spanName: String?) {
        setContext(v2Ctx)
        traceLog(v2Ctx, Log.INFO, "start, spanName: $spanName")
        kotlin.runCatching {
            val enabled = TraceUtil.switchOn()
            val isSampling = logSamplingUtil.isSampling(v2Ctx.traceID)
            val utraceApp = UTraceApp.mEnabled
            val level = if (isSampling) { Log.INFO } else { Log.DEBUG }
            val config = SdkConfig.isEnabled()
            Logs.println(
                level, TAG,
                "start() parentCtx=" + v2Ctx.parent + " myCtx="
                        + v2Ctx + " UTraceApp.mEnabled=" + utraceApp
                        + " switchOn=" + enabled + " SdkConfig.isEnabled=" + config
            )
            // Both conditions are needed: an INVALID context created from a bad or null parent
            // never produces a START record, even when tracing is switched on.
            if (v2Ctx.valid == Valid.VALID.value && enabled) {
                // A START record carries the start time in the first timestamp slot and 0 in the
                // end slot. The error fields are 0/null and no tags are attached.
                UTraceManager.addTrace(
                    v2Ctx,
                    System.currentTimeMillis(),
                    0,
                    UTraceRecordV2.Status.START,
                    UTraceRecordV2.RecordType.START,
                    0,
                    null,
                    0,
                    spanName,
                    null
                )
            }
        }.onFailure {
            Logs.e(TAG, it.message, it)
        }
    }

    /**
     * 启动一个根跟踪节点
     *
     * @param spanName     当前节点名称
     * @param tag          当前节点标签
     * @param spanType     当前节点类型
     *
     * @return 当前节点 Context
     * **注意: 本接口为异步接口, 当前函数返回的时候, 当前线程可立即获得 slot 的唯一标识 (由此返回值中携带), 当前接口的其它消息将在子线程上做异步处理**
     */
    @JvmStatic
    @JvmOverloads
    fun startHead(spanName: String? = null, tag: String? = null, spanType: SpanType = SpanType.CodeSpans): UTraceContext {
        // A root context always has a new trace ID, a null parent and VALID status, so its events
        // are recorded whenever the switch is on.
        val myCtx = UTraceContextV2(TraceUtil.genTraceId(), generateNodeID(spanName), null, spanType.value, Valid.VALID.value, null)
        UTraceManager.ioThread?.handler?.post { startHeadInternal(myCtx, tag, spanType) }
        return myCtx
    }

    @JvmStatic fun startHeadInternal(myCtx: UTraceContextV2, spanName: String?, spanType: SpanType) {
        setContext(myCtx)
        traceLog(myCtx, Log.INFO, "startHead, spanName: $spanName, spanType: $spanType")
        kotlin.runCatching {
            val enabled = TraceUtil.switchOn()
            val isSampling = logSamplingUtil.isSampling(myCtx.traceID)
            val utraceApp = UTraceApp.mEnabled
            val level = if (isSampling) { Log.INFO } else { Log.DEBUG }
            val config = SdkConfig.isEnabled()
            Logs.println(
                level, TAG,
                "startHead() myCtx=" + myCtx + " UTraceApp.mEnabled=" + utraceApp
                        + " switchOn=" + enabled + " SdkConfig.isEnabled=" + config
            )
            // Only the switch is checked here, not validity. A context passed directly to this
            // public method is recorded even if it is INVALID.
            if (enabled) {
                UTraceManager.addTrace(
                    myCtx,
                    System.currentTimeMillis(),
                    0,
                    UTraceRecordV2.Status.START,
                    UTraceRecordV2.RecordType.START,
                    0,
                    null,
                    0,
                    spanName,
                    null
                )
            }
        }.onFailure {
            Logs.e(TAG, it.message, it)
        }
    }

    /**
     * 结束一个跟踪节点
     *
     * @param ctx          要结束的当前节点
     * @param completionType 异步任务结束类型设置，具体为
     * {@link CompletionType#COMPLETE} --- 正常完成
     * {@link CompletionType#GOAHEAD}  --- 放飞
     * {@link CompletionType#RETURN}   --- 回收
     */
    @JvmStatic
    @JvmOverloads
    fun end(ctx: UTraceContext, completionType: CompletionType = CompletionType.GOAHEAD, isForeground: Boolean = false) {
        // Only ctx and completionType reach the io thread.
        UTraceManager.ioThread?.handler?.post { endInternal(ctx, completionType) }
    }

    private fun endInternal(ctx: UTraceContext, completionType: CompletionType) {
        kotlin.runCatching {
            // This return leaves endInternal itself, because runCatching is inline. A context
            // rejected by checkCtx therefore skips clearContext as well.
            val v2Ctx = checkCtx(ctx) ?: return
            val isSampling = logSamplingUtil.isSampling(v2Ctx.traceID)
            traceLog(v2Ctx, Log.INFO, "end, completionType: $completionType", isSampling)
            if (v2Ctx.valid == Valid.VALID.value && TraceUtil.switchOn()) {
                UTraceManager.addTrace(
                    v2Ctx,
                    0,
                    System.currentTimeMillis(),
                    when (completionType) {
                        CompletionType.COMPLETE -> UTraceRecordV2.Status.END_COMPLETE
                        CompletionType.RETURN -> UTraceRecordV2.Status.END_RETURN
                        else -> UTraceRecordV2.Status.END_GO_AHEAD
                    },
                    UTraceRecordV2.RecordType.END
                )
            }
            // Clears the io thread's current context whether or not it is the one being ended.
            // This also runs when the END record was skipped because the context was invalid or
            // the switch was off.
            clearContext()
        }.onFailure {
            Logs.e(TAG, "UTrace.end failure ${it.message}", it)
        }
    }

    /**
     * 添加节点附加信息
     *
     * @param ctx  要添加的当前节点
     * @param tags 要添加的 tag Map
     */
    @JvmStatic
    fun addSpanTags(ctx: UTraceContext, tags: Map<String, String>) {
        // Logged on the caller's thread before posting, and only in debuggable builds.
        if (Logs.debuggable) {
            Logs.d(TAG, "addSpanTags() myCtx=$ctx tags=$tags")
        }
        UTraceManager.ioThread?.handler?.post { addSpanTagsInternal(ctx, tags) }
    }

    private fun addSpanTagsInternal(ctx: UTraceContext, tags: Map<String, String>) {
        kotlin.runCatching {
            val v2Ctx = checkCtx(ctx) ?: return
            val isSampling = logSamplingUtil.isSampling(ctx.traceID)
            traceLog(v2Ctx, Log.INFO, "addSpanTags, tags: $tags", isSampling)
            if (v2Ctx.valid == Valid.VALID.value && TraceUtil.switchOn()) {
                // Span tags are written as a SPAN_TAG record with 0 as start time, the current
                // time in the end slot and status START, with the map in the last slot.
                UTraceManager.addTrace(
                    v2Ctx,
                    0,
                    System.currentTimeMillis(),
                    UTraceRecordV2.Status.START,
                    UTraceRecordV2.RecordType.SPAN_TAG,
                    0,
                    null,
                    0,
                    null,
                    tags
                )
            }
        }.onFailure {
            Logs.e(TAG, "addSpanTags failure ${it.message}", it)
        }
    }

    /**
     * 添加全局附加信息
     *
     * @param ctx  要添加的当前节点
     * @param tags 要添加的 tag Map
     */
    @JvmStatic
    fun addTraceTags(ctx: UTraceContext, tags: Map<String, String>) {
        if (Logs.debuggable) {
            Logs.d(TAG, "addTraceTags() myCtx=$ctx tags=$tags")
        }
        UTraceManager.ioThread?.handler?.post { addTraceTagsInternal(ctx, tags) }
    }

    private fun addTraceTagsInternal(ctx: UTraceContext, tags: Map<String, String>) {
        kotlin.runCatching {
            val v2Ctx = checkCtx(ctx) ?: return
            val isSampling = logSamplingUtil.isSampling(ctx.traceID)
            traceLog(v2Ctx, Log.INFO, "addTraceTags, tags: $tags", isSampling)
            if (v2Ctx.valid == Valid.VALID.value && TraceUtil.switchOn()) {
                // Identical to the span-tag record except for the TRACE_TAG record type.
                UTraceManager.addTrace(
                    v2Ctx,
                    0,
                    System.currentTimeMillis(),
                    UTraceRecordV2.Status.START,
                    UTraceRecordV2.RecordType.TRACE_TAG,
                    0,
                    null,
                    0,
                    null,
                    tags
                )
            }
        }.onFailure {
            Logs.e(TAG, "addTraceTags failure ${it.message}", it)
        }
    }

    /**
     * 已废弃，请改用 error(ctx, errCode, errorInfo)。
     * errorInfo 为空白时记录错误码 -1，否则记录 -3。
     *
     * @param ctx       当前节点
     * @param errorInfo 详细信息
     */
    @Deprecated("已废弃", ReplaceWith("error(ctx, errCode, errorInfo)"))
    @JvmStatic
    fun error(ctx: UTraceContext, errorInfo: String) {
        if (Logs.debuggable) {
            Logs.d(TAG, "error() myCtx=$ctx errorInfo=$errorInfo")
            Logs.w(
                TAG,
                "error(UTraceContext, String) 方法已废弃，请调用 error(UTraceContext, Int, String) 方法。",
                IllegalAccessException("本方法已废弃")
            )
        }
        // Delegates to errorInfoInternal, which derives the error code from errorInfo instead of
        // taking one from the caller.
        UTraceManager.ioThread?.handler?.post { errorInfoInternal(ctx, errorInfo) }
    }
    private fun errorInfoInternal(ctx: UTraceContext, errorInfo: String) {
        kotlin.runCatching {
            val v2Ctx = checkCtx(ctx) ?: return
            errorImpl(
                v2Ctx,
                if (errorInfo.isBlank()) {
                    -1
                } else {
                    -3
                },
                errorInfo
            )
        }.onFailure {
            Logs.e(TAG, "error() failure ${it.message}", it)
        }
    }

    /**
     * 记录错误
     *
     * @param ctx       当前节点
     * @param errCode   错误码
     * @param errorInfo 详细信息
     */
    @JvmStatic
    fun error(ctx: UTraceContext, errCode: Int, errorInfo: String) {
        if (Logs.debuggable) {
            Logs.d(TAG, "error() myCtx=$ctx errorCode=$errCode errorInfo=$errorInfo")
        }
        UTraceManager.ioThread?.handler?.post { errorCodeInternal(ctx, errCode, errorInfo) }
    }

    /**
     * Checks the context on the io thread, then shares errorImpl with the deprecated overload.
     */
    private fun errorCodeInternal(ctx: UTraceContext, errCode: Int, errorInfo: String) {
        kotlin.runCatching {
            val v2Ctx = checkCtx(ctx) ?: return
            errorImpl(v2Ctx, errCode, errorInfo)
        }.onFailure {
            Logs.e(TAG, "UTrace.error failure ${it.message}", it)
        }
    }

    private fun errorImpl(v2Ctx: UTraceContextV2, errCode: Int, errorInfo: String) {
        // Requested at ERROR level. traceLog still lowers it to DEBUG when the span type's useInfo
        // flag is off; sampling does not apply, because isSampling defaults to true here.
        traceLog(
            v2Ctx,
            Log.ERROR,
            "error, errorCode: $errCode, errorInfo: $errorInfo"
        )
        if (v2Ctx.valid == Valid.VALID.value && TraceUtil.switchOn()) {
            // Error records carry the caller's code, the text cut to ERROR_INFO_LEN, and
            // StatusError.ERROR.
            UTraceManager.addTrace(
                v2Ctx,
                0,
                System.currentTimeMillis(),
                UTraceRecordV2.Status.START,
                UTraceRecordV2.RecordType.ERROR,
                errCode,
                checkErrorInfo(errorInfo),
                UTraceRecordV2.StatusError.ERROR.value
            )
        }
    }

    /**
     * 设置全局 flag
     *
     * @param ctx   当前节点
     * @param flag  flag 编号
     * @param value flag 值
     */
    @JvmStatic
    fun setFlag(ctx: UTraceContext, flag: Int, value: Long) {
        // The sampling check and the log line run on the caller's thread. Only the record is
        // written on the io thread.
        val isSampling = logSamplingUtil.isSampling(ctx.traceID)
        Logs.println(
            if (isSampling) Log.INFO else Log.DEBUG, TAG,
            "setFlags() myCtx=$ctx flag=$flag value=$value"
        )
        UTraceManager.ioThread?.handler?.post {
            kotlin.runCatching {
                // return@post leaves only the posted lambda.
                val v2Ctx = checkCtx(ctx) ?: return@post
                if (v2Ctx.valid == Valid.VALID.value && TraceUtil.switchOn()) {
                    UTraceManager.addTrace(
                        v2Ctx,
                        0,
                        System.currentTimeMillis(),
                        UTraceRecordV2.Status.START,
                        UTraceRecordV2.RecordType.TRACE_FLAG,
                        0,
                        null,
                        0,
                        null,
                        mapOf(Pair(flag.toString(), value.toString()))
                    )
                }
            }.onFailure {
                Logs.e(TAG, "setFlag failure ${it.message}", it)
            }
        }
    }

    /**
     * A non-null name is cut to ID_LEN before genSpanId gets it; a null name uses the no-argument
     * genSpanId. Each node also takes the next masked sequence value.
     */
    private fun generateNodeID(spanID: String?): NodeID {
        return NodeID(
            spanID?.let { TraceUtil.genSpanId(checkSpanId(spanID)) } ?: TraceUtil.genSpanId(),
            nodeSeq.getAndIncrement() and 0x7FFFFFFF
        )
    }

    /**
     * Rejects a null context, an empty traceID, or a parent or current span ID longer than ID_LEN.
     * A valid legacy context is converted with fromLegacyObj; a UTraceContextV2 is returned as is.
     */
    private fun checkCtx(raw: UTraceContext?): UTraceContextV2? {
        if (raw == null) {
            return null
        } else if (TextUtils.isEmpty(raw.traceID)) {
            return null
        } else if (raw.parent != null && raw.parent!!.getSpanID().length > ID_LEN) {
            return null
        } else if (raw.current.getSpanID().length > ID_LEN) {
            return null
        }
        return if (raw is UTraceContextV2) {
            raw
        } else {
            UTraceContextV2.fromLegacyObj(raw)
        }
    }

    /**
     * Keeps names of up to 20 characters. A 25-character name keeps its first 20.
     */
    private fun checkSpanId(spanID: String): String {
        return if (spanID.length <= ID_LEN) {
            spanID
        } else {
            spanID.substring(0, ID_LEN)
        }
    }

    /**
     * Cuts error text to its first 500 characters.
     */
    private fun checkErrorInfo(errorInfo: String): String {
        return if (errorInfo.length <= ERROR_INFO_LEN) {
            errorInfo
        } else {
            errorInfo.substring(0, ERROR_INFO_LEN)
        }
    }

    /**
     * Stores ctx in ULog.tempCtx before printing. A context that is not UTraceContextV2 is treated
     * as CodeSpans when choosing the log level.
     */
    private fun traceLog(ctx: UTraceContext, level: Int, msg: String, isSampling: Boolean = true) {
        ULog.tempCtx.set(ctx)
        traceLog((ctx as? UTraceContextV2)?.spanType ?: SpanType.CodeSpans.value, level, msg, isSampling)
    }

    private fun traceLog(ctx: UTraceContextV2, level: Int, msg: String, isSampling: Boolean = true) {
        ULog.tempCtx.set(ctx)
        traceLog(ctx.spanType, level, msg, isSampling)
    }

    /**
     * The span type selects codeUseInfo or intentUseInfo. If that flag is off or the trace is not
     * sampled, the level drops to DEBUG. For example, a sampled ERROR with the flag on prints at
     * ERROR, while an unsampled one prints at DEBUG and only in debuggable builds.
     */
    private fun traceLog(spanType: Int, level: Int, msg: String, isSampling: Boolean) {
        val traceLogCtrl = SdkConfig.getTraceLogCtrl()
        var finalLevel = level
        val useInfo =
            if (spanType == SpanType.CodeSpans.value) traceLogCtrl.codeUseInfo else traceLogCtrl.intentUseInfo
        if (!useInfo || !isSampling) {
            finalLevel = Log.DEBUG
        }
        if (finalLevel >= Log.INFO || Logs.debuggable) {
            ULog.println(finalLevel, TAG, msg)
        }
    }

    /**
     * Removes only the calling thread's value. endInternal calls it on the io thread.
     */
    @JvmStatic
    fun clearContext() = currentContext.remove()

    /**
     * Per-thread slot behind getContext, setContext and clearContext.
     */
    private val currentContext = ThreadLocal<UTraceContext>()

    private const val TAG = "UTrace.Sdk"

    /**
     * Largest span-ID length that checkCtx accepts and that checkSpanId keeps.
     */
    private const val ID_LEN = 20

    /**
     * Largest error-text length sent with an ERROR record.
     */
    private const val ERROR_INFO_LEN = 500
}
