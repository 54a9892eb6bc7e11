package com.oplus.sdp.factdata

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.oplus.utrace.sdk.UTraceContext

/**
 * A scene intent's fact data as the client stores it (JSON): the intent parameters, and the trace
 * context the intent was created under.
 */
@Keep
data class FactData(val content: Content) {
    @Keep
    data class Content(val params: JsonObject, val context: UTraceContext? = null)
}
