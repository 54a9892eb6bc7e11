package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description :DT子流程实验参数bean
 */
@Keep
data class DtSubExperimentParams(
    @SerializedName("tag")
    var tag: String?,
    @SerializedName("version")
    var version: String?,
    @SerializedName("experiment")
    var experiment: String?,
    @SerializedName("trace_id")
    var traceId: String?
)
