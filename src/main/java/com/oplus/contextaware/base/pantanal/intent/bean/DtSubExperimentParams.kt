package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * Description :DT子流程实验参数bean
 */
@Keep
data class DtSubExperimentParams(
    @JsonName("tag")
    var tag: String?,
    @JsonName("version")
    var version: String?,
    @JsonName("experiment")
    var experiment: String?,
    @JsonName("trace_id")
    var traceId: String?
)
