package com.oplus.utrace.sdk

// Stand-in for the UTrace SDK's UTraceCompat.

import android.os.Bundle
import com.oplus.utrace.utils.Logs

/**
 * Converts trace contexts to and from their transport forms: the JSON text of UTraceContextV2
 * and the Bundle pair (legacy Parcelable under one key, JSON under the other).
 */
object UTraceCompat {
    private const val TAG = "UTrace.Sdk.Compat"

    fun readFromJsonString(json: String?): UTraceContext? {
        if (json.isNullOrBlank()) return null
        return UTraceContextV2.fromJSONString(json)
    }

    fun writeToJsonString(ctx: UTraceContext?): String? {
        ctx ?: return null
        return runCatching {
            val v2 = ctx as? UTraceContextV2 ?: UTraceContextV2.fromLegacyObj(ctx)
            v2.toJsonString()
        }.onFailure { Logs.w(TAG, "writeToJsonString error: $it", it) }.getOrNull()
    }

    fun writeToBundle(ctx: UTraceContext?, bundle: Bundle, key: String, newKey: String) {
        ctx ?: return
        val legacy = (ctx as? UTraceContextV2)?.toLegacyObj() ?: ctx
        bundle.putParcelable(key, legacy)
        bundle.putString(newKey, writeToJsonString(ctx))
    }
}
